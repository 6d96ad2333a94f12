/*
 * When OK is tapped, writes the only-Wi-Fi checkbox's current state to the download manager and
 * then finishes the settings activity. Only this click saves the choice; the box itself saves
 * nothing.
 */
package com.zalnera.androidpad.ui.dmc;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.zalnera.androidpad.ui.download.DownloadManager;

/** The DMC settings' OK: keeps the only-Wi-Fi choice and closes the settings. */
class SettingsOkClickListener implements View.OnClickListener {

	private final Activity activity;

	private final DownloadManager helper;

	private final CheckBox onlyWifiCheck;

	SettingsOkClickListener(Activity activity, DownloadManager helper, CheckBox onlyWifiCheck) {
		this.activity = activity;
		this.helper = helper;
		this.onlyWifiCheck = onlyWifiCheck;
	}

	@Override
	public void onClick(View v) {
		helper.setOnlyWifi(onlyWifiCheck.isChecked());
		activity.finish();
	}
}
