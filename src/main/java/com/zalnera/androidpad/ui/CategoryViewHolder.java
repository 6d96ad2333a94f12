package com.zalnera.androidpad.ui;

import java.util.Comparator;

import com.zalnera.android.data.model.HistoryEntry;

/** Orders the watched records the latest first, by their change times. */
class CategoryViewHolder implements Comparator<HistoryEntry> {

	private final MainFragmentActivity activity;

	CategoryViewHolder(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(HistoryEntry a, HistoryEntry b) {
		String ta = a.modifyTime == null ? "" : a.modifyTime;
		String tb = b.modifyTime == null ? "" : b.modifyTime;
		return tb.compareTo(ta);
	}
}
