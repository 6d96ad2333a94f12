package com.zalnera.androidpad.ui;

import android.widget.Gallery;

import com.zalnera.androidpad.utils.DacUtils;

/**
 * Brings the cover with the given index to the front: the next one scrolls in, as a fling
 * would; any other is shown at once.
 */
class CoverScrollThread extends Thread {

	private final RecommendActivity activity;

	private final int coverIndex;

	CoverScrollThread(RecommendActivity activity, int coverIndex) {
		this.activity = activity;
		this.coverIndex = coverIndex;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gallery gallery = activity.coverGallery;
				int count = RecommendActivity.covers == null ? 0 : RecommendActivity.covers.size();
				if (count == 0 || activity.isFinishing()) {
					return;
				}
				int current = Math.max(0, gallery.getSelectedItemPosition());
				int target = current - current % count + coverIndex;
				if (target < current) {
					target += count;
				}
				if (target == current + 1) {
					DacUtils.scrollToNext(gallery);
				} else if (target != current) {
					gallery.setSelection(target);
				}
			}
		});
	}
}
