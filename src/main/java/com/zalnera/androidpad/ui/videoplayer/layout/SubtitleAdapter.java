/*
 * Reads subtitleNames and selectedSubtitle from SubtitleSwitchLayout on every call, so after
 * either changes, notifying the adapter is enough to refresh the rows.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The subtitle files to choose from, by name; the one in use is shown selected.
 */
class SubtitleAdapter extends BaseAdapter {

	private final SubtitleSwitchLayout layout;

	SubtitleAdapter(SubtitleSwitchLayout layout) {
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return layout.subtitleNames == null ? 0 : layout.subtitleNames.length;
	}

	@Override
	public Object getItem(int position) {
		return layout.subtitleNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one gets 12 dp
		// padding, e.g. 12 px at density 1, 24 px at density 2.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : null;
		if (tv == null) {
			tv = new TextView(parent.getContext());
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
		}
		String name = layout.subtitleNames[position];
		tv.setText(name);
		// A null name is never marked selected.
		tv.setSelected(name != null && name.equals(layout.selectedSubtitle));
		return tv;
	}
}
