package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.R;

/** The last row of a thread whose replies are not all shown: it says more replies can be loaded. */
class MoreComment extends Comment {

	MoreComment(CommentItemView view) {
		user = new UserInfo();
		content = view.getResources().getString(R.string.comment_more_replies);
		refId = view.comment != null ? view.comment.refId : null;
	}
}
