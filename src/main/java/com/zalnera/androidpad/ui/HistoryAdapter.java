/*
 * Serves two screens, depending on which constructor ran, and the other screen's field stays null.
 * With a history screen, it lists the open tab's records, building rows from history_record_item
 * and leaving their content to the screen's bindItem. With a settings screen, it acts only as the
 * click listener of a toggle row. onClick and records() check which screen is set.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.util.DeviceUtils;
import com.zalnera.androidpad.R;

/**
 * On the history screen, the list of the open tab's records (recent: this device's, watched: the
 * account's). On the settings screen, the sharing row: it turns sharing of what is watched on or
 * off.
 */
class HistoryAdapter extends BaseAdapter implements View.OnClickListener {

	private HistoryActivity history;

	private SettingsActivity settings;

	private ToggleButton toggle;

	HistoryAdapter(HistoryActivity activity) {
		this.history = activity;
	}

	HistoryAdapter(SettingsActivity activity, ToggleButton toggle) {
		this.settings = activity;
		this.toggle = toggle;
	}

	@Override
	public void onClick(View v) {
		if (settings == null) {
			return;
		}
		// The new state is the opposite of the toggle's current one, so a click anywhere on the
		// row flips it: an unchecked toggle becomes checked and the option is saved as enabled
		// through DeviceUtils.
		boolean enabled = !toggle.isChecked();
		toggle.setChecked(enabled);
		DeviceUtils.setOptionEnabled(settings, enabled);
	}

	private ArrayList records() {
		if (history == null) {
			return null;
		}
		// The recent tab reads the screen's items list and any other tab its favorites list.
		// getCount, getItem and getView all go through here, so changing currentTab and notifying
		// the adapter is enough to show the other tab.
		return history.currentTab == R.id.tabRecent ? history.items : history.favorites;
	}

	@Override
	public int getCount() {
		ArrayList records = records();
		// Without a history screen the list counts as empty, so no rows are asked for.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HistoryViewHolder holder;
		// A new row has its views looked up once and kept in a HistoryViewHolder set as its tag; a
		// recycled row reuses that tag, which saves the lookups.
		if (view == null) {
			view = history.inflater.inflate(R.layout.history_record_item, parent, false);
			holder = new HistoryViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.record_title);
			holder.subtitleView = (TextView) view.findViewById(R.id.record_subtitle);
			holder.timeView = (TextView) view.findViewById(R.id.record_time);
			holder.deleteView = view.findViewById(R.id.record_delete);
			view.setTag(holder);
		} else {
			holder = (HistoryViewHolder) view.getTag();
		}
		history.bindItem(holder, getItem(position));
		return view;
	}
}
