/*
 * performFiltering runs on the Filter's worker thread and publishResults on the UI thread. A tip
 * matches when it contains the typed text, ignoring case.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;
import java.util.Locale;

import android.widget.Filter;

/** The search box's tips that hold what is typed (all of them for an empty box). */
class TipsFilter extends Filter {

	private final TipsAdapter adapter;

	TipsFilter(TipsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// The typed text is trimmed and lowercased in the default locale: " Ne " becomes "ne",
		// which matches "News".
		String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
		ArrayList<String> matches = new ArrayList<String>();
		// uniqueTips is locked while it is read, because this loop runs off the UI thread.
		synchronized (adapter.uniqueTips) {
			for (Object tip : adapter.uniqueTips) {
				String text = String.valueOf(tip);
				if (typed.length() == 0 || text.toLowerCase(Locale.getDefault()).contains(typed)) {
					matches.add(text);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = matches.toArray(new String[matches.size()]);
		results.count = matches.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.tips = (String[]) results.values;
		// With no matches the adapter is invalidated instead of just notified.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
