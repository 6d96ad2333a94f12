package com.zalnera.androidtv.ui.detail;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/** Up and down scroll the new detail page's description a line at a time while it can go that way. */
final class ScrollKeyListener implements View.OnKeyListener {
	private final TVChannelDetailNewActivity activity;
	private boolean watchingScroll;

	ScrollKeyListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
			return false;
		}
		int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
		if (!activity.detailScroll.canScrollVertically(direction)) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!watchingScroll) {
				watchingScroll = true;
				activity.detailScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						updateArrows(activity);
					}
				});
			}
			activity.detailScroll.smoothScrollBy(0, direction * activity.descriptionView.getLineHeight());
			activity.detailScroll.post(new Runnable() {
				@Override
				public void run() {
					updateArrows(activity);
				}
			});
		}
		return true;
	}

	/** The arrows above and below the description show where it can still scroll. */
	static void updateArrows(TVChannelDetailNewActivity activity) {
		activity.topArrow.setVisibility(activity.detailScroll.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
		activity.bottomArrow.setVisibility(activity.detailScroll.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
	}
}
