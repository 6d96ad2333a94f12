package com.zalnera.androidphone.comment;

import android.app.Activity;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class CommentView$2$1 implements CommentListener {
	CommentView$2$1(ReplyClickListener param,String finalContent) {
		this.this$1 = param;
		this.finalContent = finalContent;
	}
	final ReplyClickListener this$1;
	final String finalContent;
	@Override
	public void onFail(int errorCode) {
		// Resetting commentSent lets the user send again after a failure.
		this.this$1.controller.commentSent = false;
		ChannelDetailToastUtil.showCustomToast(this.this$1.controller.context, 
				this.this$1.controller.context.getString(R.string.send_failure), 0, true);
	}

	@Override
	public void onSuccess(BaseCommentsModel model) {
		LogUtils.error("comment: onSuccess-" + model.getErrorCode());
		// Error codes 0 and 2 both count as sent; any other code is handled like a failure. The
		// success path casts the context to Activity to post the result to the UI thread.
		if ((model.getErrorCode() != 0)
				&& (2 != model.getErrorCode())) {
			this.this$1.controller.commentSent = false;
			ChannelDetailToastUtil.showCustomToast(this.this$1.controller.context, this.this$1
							.controller.context.getString(R.string.send_failure), 0, true);
		} else {
			((Activity) this.this$1.controller.context)
					.runOnUiThread(new SendResultRunnable(this, model));
		}
	}
}
