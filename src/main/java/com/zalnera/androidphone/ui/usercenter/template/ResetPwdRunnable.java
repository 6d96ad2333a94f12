/*
 * Fetches the reset password message for the request and posts the outcome to the view's handler,
 * so the result reaches the handler's thread whichever thread runs this. A null summary posts what
 * 8 with the no data text; otherwise what 7 carries the summary.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskRewardFormatter;

class ResetPwdRunnable implements Runnable {
		ResetPwdRunnable(UserBaseInfoView view, AwardRequest request, NodeItem info) {
			this.view = view;
			this.request = request;
			this.info = info;
		}

		@Override
		public void run() {
			NodeSummary summary = DataService.get(this.view.context).getResertPwdMsg(this.request);
			if (summary == null) {
				this.view.handler.sendMessage(this.view.handler.obtainMessage(8,
						this.view.context.getString(R.string.no_data)));
			} else {
				// The summary's url is replaced with the reward text formatted from the node
				// item's desc.
				summary.url = TaskRewardFormatter.getInstance().formatReward(this.view.context, "1", this.info.desc);
				this.view.handler.sendMessage(this.view.handler.obtainMessage(7, summary));
			}
		}

		final NodeItem info;
		final UserBaseInfoView view;
		final AwardRequest request;
	}
