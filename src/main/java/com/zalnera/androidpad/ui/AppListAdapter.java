/*
 * Turns the store screen's app list into rows. It reads the activity's apps field on every call,
 * so a replaced list appears after notifyDataSetChanged. Recycled rows skip inflation, but every
 * row gets its icon, name and summary set again.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The app store's rows: icon, name and summary of each app; a tap on the row downloads it. */
class AppListAdapter extends BaseAdapter {

	private final AppStoreActivity activity;

	AppListAdapter(AppStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before loading ends.
		return activity.apps == null ? 0 : activity.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; the apps have no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.app_list_item, parent, false);
			// Hidden once when a row is inflated, so recycled rows keep it hidden.
			view.findViewById(R.id.app_download).setVisibility(View.GONE);
		}
		AppInfo app = (AppInfo) getItem(position);
		((AsyncImageView) view.findViewById(R.id.app_icon)).setImageUrl(app.getIconUrl());
		((TextView) view.findViewById(R.id.app_name)).setText(app.getName());
		((TextView) view.findViewById(R.id.app_summary)).setText(app.getSummary());
		return view;
	}
}
