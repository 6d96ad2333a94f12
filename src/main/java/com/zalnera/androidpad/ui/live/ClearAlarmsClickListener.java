/*
 * Clears reminders only after confirmation: the tap opens a dialog, and only its confirm button
 * calls the screen's clearAllAlarms; cancel has a null listener, so it just closes the dialog.
 */
package com.zalnera.androidpad.ui.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalnera.androidpad.R;

/** The clear button: after a confirmation every reminder goes. */
class ClearAlarmsClickListener implements View.OnClickListener {

	private final LiveAlarmHelperActivity fragment;

	ClearAlarmsClickListener(LiveAlarmHelperActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(v.getContext()).setMessage(R.string.live_alarm_clear_confirm)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.clearAllAlarms();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
