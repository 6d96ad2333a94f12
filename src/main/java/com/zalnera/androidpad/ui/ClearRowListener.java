/*
 * Asks for confirmation before leaving every followed programme. Only the dialog's OK button
 * removes them all through PushManager and then shows a short toast. Cancel passes a null
 * listener, so that button just closes the dialog.
 */
package com.zalnera.androidpad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.push.subscribe.PushManager;

/** The row that leaves every followed programme, once the user agrees. */
class ClearRowListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ClearRowListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setMessage(R.string.removesubscribehistorymessage)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This runs only inside the OK button's callback, so nothing is removed
						// unless the user confirms.
						PushManager.getInstance(activity).removeAll();
						Toast.makeText(activity, R.string.unsubscribe_done, Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
