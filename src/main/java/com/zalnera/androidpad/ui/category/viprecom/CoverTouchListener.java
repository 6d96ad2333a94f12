package com.zalnera.androidpad.ui.category.viprecom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches of the cover: on the gallery they stop its turning while a finger is down; on a cell
 * (which takes clicks) they also go to the gallery so that it can still be flung.
 */
class CoverTouchListener implements View.OnTouchListener {

	private final VIPRecomCover cover;
	private final VIPRecomCoverAdapter adapter;

	CoverTouchListener(VIPRecomCover cover) {
		this.cover = cover;
		this.adapter = null;
	}

	CoverTouchListener(VIPRecomCoverAdapter adapter) {
		this.cover = null;
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (adapter != null) {
			if (v != adapter.gallery) {
				MotionEvent copy = MotionEvent.obtain(event);
				copy.offsetLocation(v.getLeft(), v.getTop());
				adapter.gallery.onTouchEvent(copy);
				copy.recycle();
			}
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			cover.stopAutoScroll();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			cover.startAutoScroll();
		}
		return false;
	}
}
