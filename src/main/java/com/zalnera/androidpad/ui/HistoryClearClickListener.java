package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.zalnera.androidpad.utils.DacUtils;

/**
 * On the history screen, "Clear" asks to delete every record of the open tab. On the settings
 * screen, the switch for playing the next episode by itself.
 */
class HistoryClearClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private HistoryActivity history;

	private SettingsActivity settings;

	HistoryClearClickListener(HistoryActivity activity) {
		this.history = activity;
	}

	HistoryClearClickListener(SettingsActivity activity) {
		this.settings = activity;
	}

	@Override
	public void onClick(View v) {
		if (history != null) {
			history.confirmClearAll();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (settings != null) {
			DacUtils.setAutoEnabled(settings.getApplicationContext(), checked);
		}
	}
}
