/*
 * When the fly animation is ready, snapshots the child at index in group into the shared imageView
 * and flies it toward the tapped item view. It then sets that item's download state to 2 and
 * refreshes the adapter. The end callback reports the added task.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;

class NumDramaChildFlyCallback implements FlyCallback {
	final NumDramaSerialsDetailView numDramaView;
	final int index;
	final ViewGroup group;
	final View view;
	final int position;

	NumDramaChildFlyCallback(NumDramaSerialsDetailView view, int index, ViewGroup group, View itemView, int position) {
		this.numDramaView = view;
		this.index = index;
		this.group = group;
		this.view = itemView;
		this.position = position;
	}

	@Override
	public void onPrepared() {
		// Does nothing when the index is out of range for the group or no state holder is set.
		if (index >= 0 && group != null && group.getChildCount() > index && numDramaView.stateHolder != null) {
			View childView = group.getChildAt(index);
			childView.setDrawingCacheEnabled(true);
			// Destroying the old cache forces getDrawingCache to render the child as it looks now.
			childView.destroyDrawingCache();
			numDramaView.bitmap = childView.getDrawingCache();
			numDramaView.imageView.setImageBitmap(numDramaView.bitmap);
			numDramaView.stateHolder.flyTo(numDramaView.imageView, view, new NumDramaChildFlyEndCallback(this));
			numDramaView.downloadStates[position] = 2;
			if (numDramaView.adapter != null) {
				numDramaView.adapter.notifyDataSetChanged();
			}
		}
	}
}
