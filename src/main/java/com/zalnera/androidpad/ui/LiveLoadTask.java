/*
 * Fetches the live channel list in the background. Back on the main thread, it hides the loading
 * view and fills the screen's list through a one-line text adapter. A null or empty result only
 * shows a toast and leaves the list as it was.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.androidpad.R;

/** Loads the live channels and lists them by name (none: the screen says so). */
class LiveLoadTask extends AsyncTask<Void, Void, ArrayList<LiveVideo>> {

	private final LiveActivity activity;

	LiveLoadTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<LiveVideo> doInBackground(Void... params) {
		return DataProvider.getLiveChannels(activity.getApplicationContext());
	}

	@Override
	protected void onPostExecute(ArrayList<LiveVideo> channels) {
		// If the screen is already finishing, the result is dropped, so none of its views are
		// touched.
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingView.setVisibility(View.GONE);
		if (channels == null || channels.isEmpty()) {
			Toast.makeText(activity, R.string.no_more_data_msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// The stock one-line row would show each LiveVideo's toString, so getView replaces the
		// text with the channel title after the base adapter has built or recycled the row.
		activity.listView.setAdapter(new ArrayAdapter<LiveVideo>(activity, android.R.layout.simple_list_item_1, channels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getTitle());
				return view;
			}
		});
	}
}
