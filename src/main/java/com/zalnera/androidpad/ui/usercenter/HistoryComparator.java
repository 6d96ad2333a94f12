/*
 * Orders history entries by playTime, newest first; equal times compare as 0.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.model.HistoryEntry;

import java.util.Comparator;

/** Newest watched first. */
class HistoryComparator implements Comparator<HistoryEntry> {

	HistoryComparator(UserVideoHistoryAdapter adapter) {
	}

	@Override
	public int compare(HistoryEntry a, HistoryEntry b) {
		// Compares the values instead of subtracting them, so a large gap between times cannot
		// overflow the int result. For example, a at 200 and b at 100 gives -1, so a sorts first.
		return a.playTime < b.playTime ? 1 : a.playTime > b.playTime ? -1 : 0;
	}
}
