/*
 * Per-row view cache for a device list row, holding the row's title view and the adapter that
 * created it.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.widget.TextView;

class DeviceItemHolder {

	final DMCRenderListAdapter adapter;

	TextView title;

	DeviceItemHolder(DMCRenderListAdapter adapter) {
		this.adapter = adapter;
	}
}
