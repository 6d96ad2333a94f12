/*
 * Closes the ticket list panel when its close view is tapped. MovieTicketListActivity.initViews
 * binds it to R.id.close.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.view.View;

class ListCloseClickListener implements View.OnClickListener {

	final MovieTicketListActivity activity;

	ListCloseClickListener(MovieTicketListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
