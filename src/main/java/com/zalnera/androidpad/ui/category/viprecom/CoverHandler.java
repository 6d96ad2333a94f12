/*
 * Drives the cover gallery's auto-advance on the main looper by resending message 1 to itself.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Every 3 s while not paused, the cover's gallery turns to its next page. */
class CoverHandler extends Handler {

	private final VIPRecomCover cover;

	CoverHandler(VIPRecomCover cover) {
		super(Looper.getMainLooper());
		this.cover = cover;
	}

	@Override
	public void handleMessage(Message msg) {
		// A paused cover returns here without resending, which stops the loop until message 1 is
		// sent again.
		if (msg.what != 1 || cover.paused) {
			return;
		}
		if (cover.gallery.getCount() > 0) {
			int next = cover.gallery.getSelectedItemPosition() + 1;
			// At the last page it stays put but keeps ticking: with 4 pages, position 3 is not
			// advanced.
			if (next < cover.gallery.getCount()) {
				cover.gallery.setSelection(next, true);
			}
		}
		sendEmptyMessageDelayed(1, 3000);
	}
}
