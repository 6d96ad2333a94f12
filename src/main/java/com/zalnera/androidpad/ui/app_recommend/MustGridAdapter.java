/*
 * Feeds the grid from the activity's recommended app list, read anew on each call, and fills each
 * cell with the shared row binding, so a tap opens the app's page.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidpad.R;

/** The recommended apps in the grid above the list: icon and name, a tap opens the app's page. */
class MustGridAdapter extends BaseAdapter {

	private final AppMustRecommandActivity activity;

	MustGridAdapter(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// No list yet gives an empty grid.
		return activity.recommendApps.apps == null ? 0 : activity.recommendApps.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recommendApps.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : activity.inflater.inflate(R.layout.app_grid_item, parent, false);
		AppInfo app = activity.recommendApps.apps.get(position);
		// The button that bindRow returns is left unbound here, so grid cells get no download
		// action.
		MustListAdapter.bindRow(activity, view, app);
		return view;
	}
}
