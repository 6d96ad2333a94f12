/*
 * Opens the browser screen for a tapped device row, passing that device's uuid and the object id
 * "0" as the container to start from.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.Device;

class DmpListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final DmpListActivity activity;

	DmpListItemClickListener(DmpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.adapter != null) {
			// The tapped row's Device is kept on the activity as its current device, even when the
			// lookup yields null.
			activity.device = (Device) activity.adapter.getItem(position);
			if (activity.device != null) {
				Intent intent = new Intent(activity, DmpBrowserActivity.class);
				intent.putExtra("device", activity.device.uuid);
				intent.putExtra("objectid", "0");
				activity.startActivity(intent);
			}
		}
	}

}
