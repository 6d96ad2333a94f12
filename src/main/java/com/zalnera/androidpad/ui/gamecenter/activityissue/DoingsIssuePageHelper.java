/*
 * Drives the game events page: the constructor shows the loading view, registers the list click
 * listener and starts a thread that fetches the events. The same run method is then posted back to
 * the UI thread, where it sets the list adapter and shows the first event. setTitleView and
 * setWebView should be called before that second pass, since show skips whichever view is still
 * null.
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * The game events page: the list of events loads in the background; a picked event shows its
 * title and page beside the list (the first one at once).
 */
class DoingsIssuePageHelper implements Runnable, AdapterView.OnItemClickListener {

	private final Activity activity;
	private final ListView list;
	private final View loadingView;
	private TextView titleView;
	private WebView webView;
	private ArrayList<DoingsIssueItem> items;

	DoingsIssuePageHelper(Activity activity, ListView list, View loadingView) {
		this.activity = activity;
		this.list = list;
		this.loadingView = loadingView;
		loadingView.setVisibility(View.VISIBLE);
		list.setOnItemClickListener(this);
		new Thread(this).start();
	}

	void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	void setWebView(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		// The items field separates the passes: still null on the background thread, already set
		// on the UI thread.
		if (items != null) {
			loadingView.setVisibility(View.GONE);
			list.setAdapter(new DoingsIssueAdapter(activity, items));
			if (!items.isEmpty()) {
				show(items.get(0));
			}
			return;
		}
		ArrayList<DoingsIssueItem> loaded = null;
		try {
			loaded = DataProvider.getGameDoings(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A failed fetch becomes an empty list, so the UI pass still hides the loading view and
		// shows an empty list instead of fetching again.
		items = loaded != null ? loaded : new ArrayList<DoingsIssueItem>();
		activity.runOnUiThread(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items != null && position < items.size()) {
			show(items.get(position));
		}
	}

	private void show(DoingsIssueItem item) {
		if (titleView != null) {
			titleView.setText(item.title);
		}
		if (webView != null && item.url != null) {
			webView.loadUrl(item.url);
		}
	}
}
