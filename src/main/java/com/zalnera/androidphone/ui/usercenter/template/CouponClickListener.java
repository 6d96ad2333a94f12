/*
 * Handles a tap on the coupon entry: when the view has a callback it shows the ticket fragment
 * through it, and otherwise it starts the ticket activity.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketFragment;

class CouponClickListener implements View.OnClickListener {
	CouponClickListener(UserBaseInfoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (this.view.callBack != null)
			this.view.callBack.onFragmentSelected(new MovieTicketFragment());
		else
			this.view.context
					.startActivity(new Intent(this.view.context, MovieTicketActivity.class));
		// This runs after either branch, so both paths report the click.
		AccountManager.reportEvent(this.view.context, "usercenter_coupon_clk");
	}

	final UserBaseInfoView view;
}
