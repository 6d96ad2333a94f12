/*
 * Every list call is passed to the wrapped spinner adapter, except that getView returns the
 * adapter's drop-down view rather than its normal view. A null adapter gives a count of zero, no
 * stable ids, and ignores observers. Every item counts as enabled and of a single view type.
 */
package com.zalnera.androidtv.layout.horizontal;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/** Shows a spinner's items in a list (its drop-down views), as the spinner's choice dialog needs. */
class DropDownAdapter implements ListAdapter {
	private final SpinnerAdapter adapter;

	DropDownAdapter(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list's convertView goes straight to getDropDownView, so rows are reused in the
		// drop-down form.
		return adapter.getDropDownView(position, convertView, parent);
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers sit on the wrapped adapter itself, so its data changes reach the list
		// directly.
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// With a single view type, the list may pass any recycled row back as convertView.
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
}
