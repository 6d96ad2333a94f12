package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Views of a row of five video results. */
class VideoRowHolder {

	/** One cell of the row. */
	static class Cell {
		View container;
		TextView title;
		AsyncImageView image;
	}

	final Cell[] items = new Cell[5];

	VideoRowHolder() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new Cell();
		}
	}
}
