/*
 * Opens the recommendation behind a tapped cover.
 */
package com.zalnera.androidpad.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.RecommendItem;

/** A cover opens what it recommends. */
class CoverItemClickListener implements AdapterView.OnItemClickListener {

	private final RecommendCover cover;

	CoverItemClickListener(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Null or empty items and a negative position are ignored, which also keeps the modulo
		// below from dividing by zero.
		if (cover.items == null || cover.items.isEmpty() || position < 0) {
			return;
		}
		// Positions past the end wrap: with 3 items, position 7 opens item 1.
		RecommendItem item = cover.items.get(position % cover.items.size());
		RecommendCover.openRecommend(cover.context, item, null);
	}
}
