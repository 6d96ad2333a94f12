/*
 * Takes the active-item calculator's callbacks and forwards each one to the adapter of the
 * fragment reached through the WonderfulHandler. Playback therefore follows whichever row the
 * calculator picks.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator.Callback;

/**
 * The row that has become the most visible one starts playing; the one that lost that place
 * stops.
 */
class WonderfulActiveListener implements Callback<RecommendResult$RecommendItem> {
	final WonderfulHandler handler;

	WonderfulActiveListener(WonderfulHandler handler) {
		this.handler = handler;
	}

	@Override
	public void activateNewCurrentItem(RecommendResult$RecommendItem item, View view, int position) {
		// A null adapter turns both callbacks into no-ops.
		if (handler.fragment.adapter != null) {
			handler.fragment.adapter.activateItem(view, position, false);
		}
	}

	@Override
	public void deactivateCurrentItem(RecommendResult$RecommendItem item, View view, int position) {
		if (handler.fragment.adapter != null) {
			handler.fragment.adapter.deactivateItem(view, position);
		}
	}
}
