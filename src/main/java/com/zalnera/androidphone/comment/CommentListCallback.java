package com.zalnera.androidphone.comment;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;

/**
 * One page of comments for the controller. A reply to a request made before the last refresh
 * (another request id) is dropped.
 */
class CommentListCallback implements CommentListener {
	private static final long serialVersionUID = 1L;

	final CommentController controller;
	final int requestId;

	CommentListCallback(CommentController controller, int requestId) {
		this.controller = controller;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(BaseCommentsModel model) {
		if (requestId != controller.requestId) {
			return;
		}
		if (model instanceof TopAndNewListV3Model) {
			controller.onCommentsLoaded((TopAndNewListV3Model) model);
		} else {
			onFail(0);
		}
	}

	@Override
	public void onFail(int code) {
		if (requestId != controller.requestId || controller.listener == null) {
			return;
		}
		controller.listener.setRefreshing(false);
		// Nothing shown yet: the empty notice; else the list stays as it is.
		if (!controller.loaded) {
			controller.listener.showEmpty();
		}
	}
}
