/*
 * Runs on a worker thread in one of two modes, chosen by the constructor. For a select fragment it
 * fetches titbits and posts them to the fragment's LoadHandler. For a search fragment it fetches
 * page pageIndex of results and passes it to showResult on the UI thread. A search task keeps the
 * request id it was made with, and showResult drops its page when the fragment's requestId has
 * moved on or the fragment is detached. Failed fetches are logged and go on with null.
 */
package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.qsp.model.ChannelCategoryList;
import com.zalnera.android.data.model.TitbitGroup;
import com.zalnera.android.util.Logger;

/**
 * Background loads of the detail panels: a channel's titbits for its episode panel, or a page
 * of the outside search's results (for request requestId; a newer request drops it).
 */
class LoadTask implements Runnable {

	private final DetailSelectFragment selectFragment;
	private final QSPSearchFragment searchFragment;
	/**
	 * Only meaningful in search mode; select mode sets it to 0.
	 */
	private final int requestId;

	LoadTask(DetailSelectFragment fragment) {
		this.selectFragment = fragment;
		this.searchFragment = null;
		this.requestId = 0;
	}

	LoadTask(QSPSearchFragment fragment, int requestId) {
		this.selectFragment = null;
		this.searchFragment = fragment;
		this.requestId = requestId;
	}

	/** Adds a page of search results to the list, unless a newer search replaced this one. */
	void showResult(ChannelCategoryList result) {
		// Example: a search made with requestId 3 finishes after a new search set the fragment's
		// id to 4, so its page is thrown away instead of mixed into the new results.
		if (requestId != searchFragment.requestId || !searchFragment.isAdded()) {
			return;
		}
		searchFragment.loadingView.setVisibility(android.view.View.GONE);
		searchFragment.listView.stopLoadMore();
		if (result != null) {
			// The first page becomes dataSet itself; each later page appends its items to that
			// first page's list.
			if (searchFragment.dataSet == null) {
				searchFragment.dataSet = result;
			} else {
				searchFragment.dataSet.getItems().addAll(result.getItems());
			}
			// An empty page turns off pull-to-load-more; a null result from a failed fetch leaves
			// that setting as it was.
			searchFragment.listView.setPullLoadEnable(!result.getItems().isEmpty());
		}
		// The empty view shows when nothing has loaded at all, including a failed first page.
		boolean empty = searchFragment.dataSet == null || searchFragment.dataSet.getItems().isEmpty();
		searchFragment.emptyView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
		searchFragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void run() {
		if (selectFragment != null) {
			TitbitGroup group = null;
			try {
				group = DataProvider.getTitbits(selectFragment.resolveContext(), selectFragment.detailData);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
			selectFragment.loadHandler.sendMessage(selectFragment.loadHandler.obtainMessage(LoadHandler.MSG_TITBITS, group));
			return;
		}
		ChannelCategoryList page = null;
		try {
			page = DataProvider.searchVideos(searchFragment.context, searchFragment.mode, searchFragment.keyword,
					searchFragment.pageIndex);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A final copy is needed so the anonymous Runnable can capture it.
		final ChannelCategoryList result = page;
		// A detached fragment has no activity, so the page is dropped.
		if (searchFragment.getActivity() == null) {
			return;
		}
		searchFragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showResult(result);
			}
		});
	}
}
