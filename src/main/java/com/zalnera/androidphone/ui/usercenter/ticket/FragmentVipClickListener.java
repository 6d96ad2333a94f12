/*
 * Opens VipActivity from the ticket fragment's empty-view button and passes a fixed "aid" extra.
 * MovieTicketFragment.setupEmptyView attaches it, and the fragment's context is used as the Intent
 * source.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class FragmentVipClickListener implements View.OnClickListener {

	final MovieTicketFragment fragment;

	FragmentVipClickListener(MovieTicketFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, VipActivity.class);
		intent.putExtra("aid", "aph_gyq_ktvip");
		fragment.startActivity(intent);
	}

}
