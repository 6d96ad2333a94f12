/*
 * Lists the recommended-apps screen's apps, read from the activity on each call. It reuses the
 * must-have list's row binding and download request, so both lists look and act alike.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidpad.R;

/** The recommended apps: icon, name, summary and a download button each. */
class RecommendAdapter extends BaseAdapter {

	private final AppRecommendActivity activity;

	RecommendAdapter(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// No load yet gives an empty list.
		return activity.appList.apps == null ? 0 : activity.appList.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appList.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : activity.inflater.inflate(R.layout.app_list_item, parent, false);
		AppInfo app = activity.appList.apps.get(position);
		Button button = MustListAdapter.bindRow(activity, view, app);
		// Built the same way as a must-have row: the shared request and a last argument of 0.
		activity.bindDownloadButton(activity, button, MustListAdapter.toDetail(app), 0);
		return view;
	}
}
