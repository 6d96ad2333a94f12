/*
 * Opens VipActivity from the ticket list's empty-view button with a fixed "aid" extra.
 * MovieTicketListActivity.initViews attaches it to its EmptyView.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class ListVipClickListener implements View.OnClickListener {

	final MovieTicketListActivity activity;

	ListVipClickListener(MovieTicketListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VipActivity.class);
		intent.putExtra("aid", "aph_gyq_ktvip");
		activity.startActivity(intent);
	}

}
