/*
 * Opens the private message screen on tap: as a fragment through the view's callback when one
 * exists, otherwise as an activity. It then reports two events for the click.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.ui.usercenter.privatemsg.MemberMessageActivity;
import com.zalnera.androidphone.ui.usercenter.privatemsg.MessageFragment;

class MessageClickListener implements View.OnClickListener {
		MessageClickListener(UserBaseInfoView view) {
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			if (this.view.callBack != null) {
				MessageFragment messageFragment = new MessageFragment();
				// The callback is set before onFragmentSelected, so the fragment already holds it
				// when the host receives it.
				messageFragment.setCallback(this.view.callBack);
				this.view.callBack.onFragmentSelected(messageFragment);
			} else {
				this.view.context.startActivity(new Intent(this.view.context,
						MemberMessageActivity.class));
			}
			AccountManager.reportEvent(this.view.context, "usercenter_message_clk");
			BipManager.onEvent(this.view.context, "usercenter_msg", BipManager.EventType.mv, "pptv://page/usercenter/msg");
		}

		final UserBaseInfoView view;
	}
