/*
 * Handles the result of one comment request made by CommentController and carries the
 * requestVersion in force when it was created. Any result whose version no longer matches is
 * ignored, so a stale response cannot overwrite a newer one. Both outcomes first clear the loading
 * state on viewCallback. A failure is reported as a load-more failure, or for a first load as a
 * load failure with the count reset to 0. A successful TopAndNewListV3Model goes to
 * handleCommentResult.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.util.LogUtils;

class CommentView$1 implements CommentListener {
	final CommentController this$0;
	final int currentVersion;

	CommentView$1(CommentController param,int version) {
		this.this$0 = param;
		this.currentVersion = version;
	}

	@Override
	public void onFail(int errorCode) {
		if (this.currentVersion != this.this$0.requestVersion) {
			return;
		}
		if (this.this$0.viewCallback != null) {
			this.this$0.viewCallback.setLoading(false);
		}
		if (this.this$0.viewCallback != null) {
			if (this.this$0.isLoadMore) {
				this.this$0.viewCallback.onLoadMoreFail();
			} else {
				this.this$0.viewCallback.onLoadFail();
				this.this$0.viewCallback.setCommentCount(0);
			}
		}
	}

	@Override
	public void onSuccess(BaseCommentsModel v3Model) {
		if (this.currentVersion != this.this$0.requestVersion) {
			return;
		}
		
		if (this.this$0.viewCallback != null) {
			this.this$0.viewCallback.setLoading(false);
		}
		if ((v3Model != null) && ((v3Model instanceof TopAndNewListV3Model))) {
			TopAndNewListV3Model listV3Model = (TopAndNewListV3Model) v3Model;
			this.this$0.handleCommentResult(listV3Model);
		}
		LogUtils.error("get comment success");
	}
}
