/*
 * Shows the must-have apps the activity has paged in so far, reading its list on each call. It
 * also supplies two static helpers the other app adapters share: one fills a row and wires its
 * tap, the other builds a download request from an app.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The must-have apps page by page: icon, name, summary and a download button each. */
class MustListAdapter extends BaseAdapter {

	private final AppMustRecommandActivity activity;

	MustListAdapter(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// No page loaded yet gives an empty list.
		return activity.listApps.apps == null ? 0 : activity.listApps.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.listApps.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : activity.inflater.inflate(R.layout.app_list_item, parent, false);
		AppInfo app = activity.listApps.apps.get(position);
		Button button = bindRow(activity, view, app);
		// The last argument is passed as 0 here, and the recommended-app list passes it the same
		// way.
		activity.bindDownloadButton(activity, button, toDetail(app), 0);
		return view;
	}

	/** Fills an app row and opens the app's page on a tap; gives back the row's download button. */
	static Button bindRow(final Context context, View view, final AppInfo app) {
		((AsyncImageView) view.findViewById(R.id.app_icon)).setImageUrl(app.getIconUrl());
		((TextView) view.findViewById(R.id.app_name)).setText(app.getName());
		((TextView) view.findViewById(R.id.app_summary)).setText(app.getSummary());
		// A new listener is set on every bind, so a recycled row opens the app it shows now, not
		// the one it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AppRecommendDetailActivity.class);
				intent.putExtra("app", app);
				// The page is always told it was opened from "app_recommend", even when opened
				// from the must-have list.
				intent.putExtra("from", "app_recommend");
				context.startActivity(intent);
			}
		});
		return (Button) view.findViewById(R.id.app_download);
	}

	/** The download request for a listed app. */
	static AppDetail toDetail(AppInfo app) {
		AppDetail detail = new AppDetail();
		detail.setId(app.getId());
		detail.setName(app.getName());
		detail.setIcon(app.getIconUrl());
		detail.setUrl(app.getDownloadUrl());
		// Only id, name, icon and download URL are copied, and the type is fixed to "app".
		detail.type = "app";
		return detail;
	}
}
