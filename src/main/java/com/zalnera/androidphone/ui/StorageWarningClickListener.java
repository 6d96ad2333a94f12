/*
 * Guards the switch to the outer storage option: if that toggle is already checked nothing
 * happens; otherwise a SimpleDialog shows a fixed warning, and only its confirm handler,
 * StorageWarningDialogListener, changes the toggles and download path.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialog;

class StorageWarningClickListener implements View.OnClickListener {
	
	final SettingsStorageActivity activity;
	final String path;
	
	StorageWarningClickListener(SettingsStorageActivity activity,String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (activity.outerToggle.isChecked()) {
			return;
		}
		Bundle data = new Bundle();
		data.putBoolean("extra_touch_out_side", true);
		data.putString("content", "注意: 卸载应用后此位置保存内容可能被删除！");
		SimpleDialog dialog = new SimpleDialog(activity, new StorageWarningDialogListener(this), data);
		dialog.show();
	}

}
