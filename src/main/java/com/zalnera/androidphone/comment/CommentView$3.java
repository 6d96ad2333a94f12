package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;

/**
 * Both callbacks are empty, so the request's result is discarded.
 */
class CommentView$3 implements CommentListener {
	final CommentController this$0;

	CommentView$3(CommentController param) {
		this.this$0 = param;
	}

	@Override
	public void onFail(int errorCode) {
	}

	@Override
	public void onSuccess(BaseCommentsModel cMode) {
	}
}
