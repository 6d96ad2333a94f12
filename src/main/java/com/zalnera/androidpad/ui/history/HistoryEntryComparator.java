package com.zalnera.androidpad.ui.history;

import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.sync.SyncHelper;

import java.util.Comparator;

/**
 * Orders the merged history (cloud entries and the local url plays added to them) by watch time,
 * newest first, so the first entry watched today is the one playing.
 */
class HistoryEntryComparator implements Comparator<HistoryEntry> {

	HistoryEntryComparator(VideoHistoryDialogAdapter adapter) {
	}

	@Override
	public int compare(HistoryEntry a, HistoryEntry b) {
		long ta = SyncHelper.parseTime(a.watchTime);
		long tb = SyncHelper.parseTime(b.watchTime);
		return ta < tb ? 1 : (ta == tb ? 0 : -1);
	}
}
