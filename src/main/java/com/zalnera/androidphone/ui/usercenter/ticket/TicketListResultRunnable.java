/*
 * Applies one page result on the UI thread. It always stops the list's footer and header, clears
 * loading and hides the progress view, then either appends the page or shows an error toast.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

class TicketListResultRunnable implements Runnable {
	final MovieTicketListActivity activity;
	final boolean success;
	final ArrayList tickets;

	TicketListResultRunnable(MovieTicketListActivity act, boolean s, ArrayList ts) {
		activity = act;
		success = s;
		tickets = ts;
	}

	@Override
	public void run() {

		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		activity.loading = false;
		activity.showLoading(false);

		if (success && tickets != null) {

			// A short page is the last one: with 20 per request, 20 tickets keeps hasMore true and
			// 7 sets it false.
			if (tickets.size() < 20)
				activity.hasMore = false;
			else
				activity.hasMore = true;

			++activity.currentPage;
			activity.adapter.addTickets(tickets);
			activity.adapter.notifyDataSetChanged();
		} else {
			// A failure while the network is up is reported as a parse failure, otherwise as a
			// network error.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				ToastUtil.showShortMsg(activity.getApplicationContext(),
						activity.getString(R.string.hit_prase_json_failure));
			} else {
				ToastUtil.showShortMsg(activity.getApplicationContext(), activity.getString(R.string.network_err));
			}
		}
	}

}
