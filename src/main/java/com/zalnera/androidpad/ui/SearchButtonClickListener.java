package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.ms.CapsParser;
import com.zalnera.androidpad.ui.ms.PlayingDeviceState;
import com.zalnera.androidpad.ui.ms.dmc.DMCControllerActivity;
import com.zalnera.androidpad.ui.search.SearchHistoryPopupWindow;

/**
 * On the search result screen, the history button opens the list of searched words under it (a
 * word picked is searched again). On the main screen, the banner of a device this app plays on
 * opens that device's remote control.
 */
class SearchButtonClickListener implements View.OnClickListener {

	private final Activity activity;

	SearchButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity instanceof SearchResultActivity) {
			SearchResultActivity screen = (SearchResultActivity) activity;
			screen.hideKeyboard();
			if (screen.historyPopup == null) {
				screen.historyPopup = new SearchHistoryPopupWindow(screen, screen.searchButton);
				screen.historyPopup.setOnItemClickListener(screen.itemClickListener);
			}
			screen.historyPopup.show();
			return;
		}
		if (CapsParser.devices.isEmpty()) {
			return;
		}
		PlayingDeviceState state = CapsParser.devices.values().iterator().next();
		Intent intent = new Intent(activity, DMCControllerActivity.class);
		intent.putExtra("playingdevice", state.device);
		activity.startActivity(intent);
	}
}
