package com.zalnera.androidtv.ui.detail;

import android.view.View;
import android.view.ViewGroup;

/**
 * An episode's focus on the new detail page's episode popup: the tile zooms, and the popup pages
 * when the focus reaches a block's edge (scroll mode 0: the five-column grid, 2: the two-column
 * list). (The episode panel's buttons: EpisodeFocusListener.)
 */
final class ItemFocusListener implements View.OnFocusChangeListener {
	private final TVChannelDetailNewActivity activity;
	private final int scrollMode;
	private final int firstItemBase;
	private final ViewGroup container;

	ItemFocusListener(TVChannelDetailNewActivity activity, int scrollMode, int firstItemBase, ViewGroup container) {
		this.activity = activity;
		this.scrollMode = scrollMode;
		this.firstItemBase = firstItemBase;
		this.container = container;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.onFocusAnimate(v, hasFocus);
		if (hasFocus) {
			if (scrollMode == 2) {
				activity.scrollGridFocus6(v, firstItemBase, container);
			} else {
				activity.scrollToNeighbor(v, firstItemBase, container);
			}
		} else if (activity.highlightView != null) {
			activity.highlightView.setVisibility(View.INVISIBLE);
		}
		container.invalidate();
	}
}
