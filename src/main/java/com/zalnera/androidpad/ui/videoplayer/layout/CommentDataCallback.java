package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.Comment;
import com.zalnera.androidpad.ui.detail.layout.CommentCallback;

/** A comment row's reply: the panel keeps the comment replied to and says so on its tip line. */
class CommentDataCallback implements CommentCallback {

	private final PlayerCommentView view;

	CommentDataCallback(PlayerCommentView view) {
		this.view = view;
	}

	@Override
	public void onReply(Comment comment) {
		view.currentComment = comment;
		if (comment != null && view.tipView != null) {
			view.tipView.setText(view.getContext().getString(R.string.comment_reply_floor, comment.floor));
		}
	}
}
