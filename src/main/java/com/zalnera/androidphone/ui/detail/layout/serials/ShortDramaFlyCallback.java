/*
 * When the fly animation is ready, snapshots the tapped row into the shared imageView and flies it
 * through stateHolder. It then sets downloadStates[index] to 2 so ShortDramaAdapter draws the
 * downloading icon, and refreshes the list. The end callback reports the new task.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class ShortDramaFlyCallback implements FlyCallback {
	final ShortDramaSerialsDetailView shortDramaView;
	final View view;
	final int index;

	ShortDramaFlyCallback(ShortDramaSerialsDetailView view, View itemView, int index) {
		this.shortDramaView = view;
		this.view = itemView;
		this.index = index;
	}

	@Override
	public void onPrepared() {
		if (shortDramaView.stateHolder != null && view != null) {
			view.setDrawingCacheEnabled(true);
			// Destroying first forces a fresh snapshot of the row as it looks now.
			view.destroyDrawingCache();
			shortDramaView.bitmap = view.getDrawingCache();
			shortDramaView.imageView.setImageBitmap(shortDramaView.bitmap);
			shortDramaView.stateHolder.flyTo(shortDramaView.imageView, view, new ShortDramaFlyEndCallback(this));
			shortDramaView.downloadStates[index] = 2;
			if (shortDramaView.adapter != null) {
				shortDramaView.adapter.notifyDataSetChanged();
			}
		}
	}
}
