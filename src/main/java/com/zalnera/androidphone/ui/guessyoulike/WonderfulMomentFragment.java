/*
 * Shows recommended short videos in a pull-to-refresh list and controls their playback for the
 * host activity. loadList checks the network, sets loading and queues WonderfulLoadTask.
 * WonderfulHandler then installs a new adapter and calculator, or calls showState. The host calls
 * setAutoPlay and the pause and resume methods on tab switches and on its own pause and resume.
 * The autoPlay flag gates resumePlayback only.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ListViewItemPositionGetter;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.guessyoulike.adapter.WonderfullAdapter;

public class WonderfulMomentFragment extends Fragment {

	Context activity = null;
	PullToRefreshListView listView;
	View emptyView;
	View progressView;
	/**
	 * loading blocks a second fetch until the handler or showState clears it. refreshing is
	 * cleared by the handler after each result.
	 */
	boolean loading = false;
	boolean refreshing = false;
	WonderfullAdapter adapter = null;
	int zero = 0;
	ListViewItemPositionGetter itemPositionGetter;
	SingleListViewItemActiveCalculator activeCalculator;
	/**
	 * Bound to the looper of the thread that creates the fragment, where load results are applied.
	 */
	Handler handler = new WonderfulHandler(this);
	private View rootView;
	private boolean autoPlay = true;

	/**
	 * The state code is not read. The empty view appears only when there is no adapter or it has
	 * no items, so a failed refresh keeps items already shown.
	 */
	void showState(final int state) {
		if (refreshing) {
			listView.stopRefresh();
			refreshing = false;
		}

		loading = false;

		progressView.setVisibility(View.GONE);
		if (adapter == null || adapter.getCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setAdapter(null);
		}

		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Posting to the list runs the task after the list's pending work. Nothing is posted when
	 * there is no adapter or it is empty.
	 */
	final void notifyDataChanged() {
		if (adapter != null && adapter.getCount() > 0) {
			listView.post(new WonderfulDataChangedTask(this));
		}
	}

	protected void loadList() {
		if (!loading) {
			// With no network no task is queued, and showState ends any running refresh.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				showState(2);
			} else {
				loading = true;
				ThreadPool.add(new WonderfulLoadTask(this));
			}
		}
	}

	/**
	 * The flag is kept for resumePlayback and also passed to the adapter present at the time of
	 * the call.
	 */
	public void setAutoPlay(boolean autoplay) {
		autoPlay = autoplay;
		if (adapter != null) {
			adapter.setActive(autoplay);
		}
	}

	public void pausePlayback() {
		if (adapter != null) {
			adapter.pause();
		}
	}

	/**
	 * The data-changed task is posted before the adapter resumes, and the adapter resumes only
	 * while autoPlay is on.
	 */
	public void resumePlayback() {
		notifyDataChanged();

		if (adapter != null && autoPlay) {
			adapter.resume();
		}
	}

	public void pauseVideos() {
		if (adapter != null) {
			adapter.pause();
		}
	}

	public void resumeVideos() {
		if (adapter != null) {
			adapter.resume();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		// The view tree is built once and reused, so loadList and listener setup run only on the
		// first build.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_wonderful_moment, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.wonderfull_listview);
			listView.setPullRefreshEnable(true);
			listView.setPullAndRefreshListViewListener(new WonderfulRefreshListener(this));
			emptyView = rootView.findViewById(R.id.listview_empty).findViewById(R.id.empty);
			progressView = rootView.findViewById(R.id.live_progress_bar);
			progressView.setVisibility(View.VISIBLE);
			loadList();
			itemPositionGetter = new ListViewItemPositionGetter(listView);

			listView.setOnScrollListener(new WonderfulScrollListener(this));
		}

		// A kept view may still be attached to its earlier parent, and must be detached before it
		// is returned for a new container.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Suspends the last adapter built, if any.
		if (adapter != null) {
			adapter.suspend();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
