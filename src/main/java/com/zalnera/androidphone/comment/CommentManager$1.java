/*
 * Handles the result of one comment-list request made by CommentManager. Each instance is tagged
 * with the requestVersion in force when it was created, and a result is dropped once
 * CommentManager.requestVersion has moved on, so only the newest request reaches commentCallback.
 * On failure, a non-empty list from CommentManager.access$2800 is still reported, with hasMore. On
 * success, a TopAndNewListV3Model is converted by access$2400 and reported with the top and new
 * counts and hasMore, and then firstLoad is cleared.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.util.LogUtils;

import java.util.List;

class CommentManager$1 implements CommentListener {
	private static final long serialVersionUID = -60393186625054793L;
	final CommentManager this$0;
	final int currentVersion;

	CommentManager$1(CommentManager param,int version) {
		this.this$0 = param;
		this.currentVersion = version;
	}
	@Override
	public void onFail(int errorCode) {
		if (this.currentVersion != this.this$0.requestVersion) {
			return;
		}
		List commentDatas = CommentManager.access$2800(this.this$0, this.this$0.firstLoad);
		if ((commentDatas != null) && (commentDatas.size() > 0)) {
			this.this$0.commentCallback.onCommentsLoaded(commentDatas, this.this$0.firstLoad, this.this$0.hasMore, false);
		}
		LogUtils.error("get comment error");
	}

	@Override
	public void onSuccess(BaseCommentsModel v3Model) {
		if (this.currentVersion != this.this$0.requestVersion) {
			return;
		}
		if ((v3Model != null) && ((v3Model instanceof TopAndNewListV3Model))) {
			TopAndNewListV3Model dataMode = (TopAndNewListV3Model) v3Model;
			List commentDatas = CommentManager.access$2400(this.this$0, dataMode);
			if ((commentDatas != null) && (this.this$0.commentCallback != null)) {
				this.this$0.commentCallback.onCommentsLoaded(commentDatas, this.this$0.firstLoad,
						this.this$0.topCount, this.this$0.newCount, this.this$0.hasMore);
			}
		}
		if (this.this$0.firstLoad) {
			this.this$0.firstLoad = false;
		}
		LogUtils.error("get comment success");
	}
}
