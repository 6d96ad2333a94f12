/*
 * Holds the name view of one remote device row.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.widget.TextView;

class ViewHolder {

	TextView nameView;

	ViewHolder(RemoteDeviceListAdapter owner) {
	}
}
