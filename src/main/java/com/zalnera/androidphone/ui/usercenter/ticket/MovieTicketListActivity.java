/*
 * Right-aligned panel that lists the user's movie tickets 20 per page. onCreate sizes the window,
 * wires the views and requests page 1, and ListLoadMoreListener asks for later pages through
 * loadNextPage. TicketDetailRunnable fetches each page on a worker thread and delivers it to
 * onTicketList. TicketListResultRunnable then applies it on the UI thread, updating currentPage,
 * hasMore and loading and appending to the adapter.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 观影券列表
 */
public class MovieTicketListActivity extends BaseActivity implements TicketCallback {
	/**
	 * ListLoadMoreListener and TicketListResultRunnable read and write the package-private fields
	 * below.
	 */
	PullToRefreshListView listView = null;
	TicketListAdapter adapter = null;

	private View progressView = null;
	private EmptyView emptyView = null;

	/**
	 * Pages loaded so far. The next request asks for currentPage + 1, and the counter advances
	 * only on success, so a failed page is requested again.
	 */
	int currentPage = 0;
	private int ticketStatus = TicketRequester.STATUS_UNUSED;
	/**
	 * Blocks overlapping requests: loadNextPage sets it and TicketListResultRunnable clears it.
	 */
	boolean loading = false;
	/**
	 * Turns false once a page returns fewer than 20 tickets.
	 */
	boolean hasMore = true;

	/**
	 * A 345 dp wide, full-height window pinned to the right edge.
	 */
	private void initWindow() {
		int px = DisplayUtil.dip2px(this, 345);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);

		getWindow().setGravity(Gravity.RIGHT);

		setContentView(View.inflate(this, R.layout.activity_movie_ticket_list, null), params);
	}

	private void initViews() {

		findViewById(R.id.close).setOnClickListener(new ListCloseClickListener(this));

		progressView = findViewById(R.id.progress);

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);

		adapter = new TicketListAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullAndRefreshListViewListener(new ListLoadMoreListener(this));

		// empty layout
		emptyView = (EmptyView) findViewById(R.id.list_empty);
		emptyView.setImageRes(R.drawable.no_data_movie_ticket);
		String title;
		String subtitle;
		boolean isvip = AccountPreferences.isVip(this);
		if (AccountPreferences.isSVip(MovieTicketListActivity.this)) {
			title = getString(R.string.ticket_vip_tips);
			subtitle = getString(R.string.ticket_svip_sub_tips);
			emptyView.setActionButton("", View.GONE);
		} else {
			if (isvip) {
				title = getString(R.string.ticket_vip_tips);
				subtitle = getString(R.string.ticket_vip_sub_tips);
				emptyView.setActionButton("", View.GONE);
			} else {
				title = getString(R.string.ticket_tips);
				subtitle = getString(R.string.ticket_sub_tips);
				emptyView.setActionButton(getString(R.string.buy_vip), View.VISIBLE);
			}
		}

		emptyView.setTitles(title, subtitle);
		emptyView.setBtOnClickListener(new ListVipClickListener(this));
	}

	/**
	 * The full progress view shows only for the first page; later pages use the list footer.
	 * Example: after two full pages currentPage is 2, so this requests page 3 with size 20.
	 */
	final void loadNextPage() {
		if (!loading) {
			loading = true;
			if (currentPage == 0)
				showLoading(true);

			TicketRequester requester = new TicketRequester(this, this);
			requester.requestDetailAsync(ticketStatus, currentPage + 1, 20);
		}
	}

	/**
	 * While an empty list loads, the empty view is hidden and detached so it stays out of sight
	 * behind the spinner. Afterwards it is handed back to the list and made visible.
	 */
	protected void showLoading(boolean loading) {
		if (loading) {
			progressView.setVisibility(View.VISIBLE);
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				listView.setEmptyView(null);
			}
		} else {
			listView.setEmptyView(emptyView);
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTicketCount(boolean success, int number) {

	}

	/**
	 * Called on the request's worker thread, so the result moves to the UI thread before any view
	 * or field is touched.
	 */
	@Override
	public void onTicketList(boolean success, ArrayList<MovieTicket> list) {
		runOnUiThread(new TicketListResultRunnable(this, success, list));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();

		initViews();

		loadNextPage();
	}

}
