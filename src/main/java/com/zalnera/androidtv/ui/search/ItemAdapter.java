/*
 * Runs on the main thread for each message LoadThread posts. It first clears the loading flag,
 * then either shows the load-error hint with the error view, or keeps the fetched result. In that
 * case it builds the display page, refreshes the grid and shows the page.
 */
package com.zalnera.androidtv.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.SearchResult;
import com.zalnera.androidtv.R;

/**
 * The results screen's handler: LoadThread posts RESULT with the fetched SearchResult, or FAILED.
 * A result is cut into the display page (appendPage), shown in the grid and counted.
 */
final class ItemAdapter extends Handler {
	static final int RESULT = 1;
	static final int FAILED = 2;

	final TVSearchResultActivity activity;

	ItemAdapter(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared before the finishing check, so loading never stays set once a reply has arrived.
		activity.loading = false;
		if (activity.isFinishing()) {
			return;
		}
		// A FAILED message carries null, and so does any other message kind, so every failure
		// takes the same path.
		SearchResult fetched = msg.what == RESULT ? (SearchResult) msg.obj : null;
		if (fetched == null) {
			activity.showHint(View.VISIBLE, View.GONE, View.VISIBLE,
					activity.getString(R.string.data_load_error_message));
			activity.errorView.setVisibility(View.VISIBLE);
			return;
		}
		// lastResult keeps the raw fetched page, while currentResult holds the cut display page
		// whose getCurrentPage GridKeyListener reads.
		activity.lastResult = fetched;
		SearchResult page = new SearchResult();
		activity.appendPage(page, fetched);
		activity.currentResult = page;
		activity.resultList.clear();
		activity.resultList.addAll(page.getItems());
		activity.gridAdapter.notifyDataSetChanged();
		if (activity.resultList.isEmpty()) {
			activity.showHint(View.VISIBLE, View.GONE, View.VISIBLE, activity.getString(R.string.search_no_result));
			activity.loadingView.setVisibility(View.GONE);
			return;
		}
		activity.showResult(page);
	}
}
