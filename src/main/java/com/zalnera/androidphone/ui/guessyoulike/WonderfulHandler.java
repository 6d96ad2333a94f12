/*
 * Applies a short-video load result on the looper of the thread that created the handler. Code 0
 * builds a new adapter for the items, attaches it to the list, and builds an active-item
 * calculator over the same list. It then schedules the data-changed task. Code 1 shows the empty
 * state. Every message that passes the activity check ends the pull-to-refresh and clears
 * refreshing.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator;
import com.zalnera.androidphone.ui.guessyoulike.adapter.WonderfullAdapter;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import java.util.List;

class WonderfulHandler extends Handler {
	final WonderfulMomentFragment fragment;

	WonderfulHandler(final WonderfulMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}

		switch (msg.what) {
		// loading is cleared here only for code 0; for code 1, showState clears it.
		case 0:
			fragment.loading = false;
			fragment.emptyView.setVisibility(View.GONE);
			fragment.progressView.setVisibility(View.GONE);
			if (msg.obj != null && msg.obj instanceof RecommendResult) {
				RecommendResult result = (RecommendResult) msg.obj;
				List<RecommendResult$RecommendItem> data = result.getItems();
				// Each successful load replaces both the adapter and the calculator rather than
				// updating the old ones.
				fragment.adapter = new WonderfullAdapter(fragment.activity);
				fragment.adapter.setData(data, new RecommendPlayView(fragment.activity));
				fragment.listView.setAdapter(fragment.adapter);
				fragment.activeCalculator = new SingleListViewItemActiveCalculator(
						new WonderfulActiveListener(this), data);

				fragment.notifyDataChanged();
			}
			break;

		case 1:
			fragment.showState(3);
			break;

		default:
			break;
		}

		fragment.listView.stopRefresh();
		fragment.refreshing = false;
	}
}
