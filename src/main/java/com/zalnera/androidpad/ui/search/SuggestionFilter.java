/*
 * Filter used by TipsAdapter. performFiltering runs on the Filter's worker thread and queries
 * TipsLoader. publishResults runs on the main thread, stores the names in the adapter and
 * refreshes it.
 */
package com.zalnera.androidpad.ui.search;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.data.search.TipsLoader;
import com.zalnera.android.data.search.model.Tips;
import com.zalnera.android.util.Logger;

/** Loads the suggestions for the typed words (off the main thread) and hands them to the adapter. */
class SuggestionFilter extends Filter {

	private final TipsAdapter adapter;

	SuggestionFilter(TipsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Null or blank input returns results whose values stay null, so publishResults clears the
		// adapter's suggestions.
		if (constraint == null || TextUtils.isEmpty(constraint.toString().trim())) {
			return results;
		}
		Tips tips = null;
		try {
			tips = new TipsLoader(adapter.context).getTips(constraint.toString().trim());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (tips != null) {
			String[] words = new String[tips.size()];
			for (int i = 0; i < words.length; i++) {
				words[i] = tips.getItem(i).name;
			}
			results.values = words;
			results.count = words.length;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// A missing or empty array invalidates the adapter's data. Only a non-empty array triggers
		// a normal change notification.
		adapter.suggestions = results != null ? (String[]) results.values : null;
		if (adapter.suggestions != null && adapter.suggestions.length > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
