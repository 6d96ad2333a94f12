/*
 * Follows the same flow as NumDramaChildFlyCallback but snapshots itemView itself. It copies the
 * view into imageView, flies it, sets downloadStates[position] to 2 and refreshes the adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class NumDramaFlyCallback implements FlyCallback {
	final NumDramaSerialsDetailView numDramaView;
	final View itemView;
	final int position;

	NumDramaFlyCallback(NumDramaSerialsDetailView view, View itemView, int position) {
		this.numDramaView = view;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onPrepared() {
		if (numDramaView.stateHolder != null && itemView != null) {
			itemView.setDrawingCacheEnabled(true);
			// Destroying the cache first makes getDrawingCache build a fresh snapshot instead of
			// reusing an old one.
			itemView.destroyDrawingCache();
			numDramaView.bitmap = itemView.getDrawingCache();
			numDramaView.imageView.setImageBitmap(numDramaView.bitmap);
			numDramaView.stateHolder.flyTo(numDramaView.imageView, itemView, new NumDramaFlyEndCallback(this));
			numDramaView.downloadStates[position] = 2;
			if (numDramaView.adapter != null) {
				numDramaView.adapter.notifyDataSetChanged();
			}
		}
	}
}
