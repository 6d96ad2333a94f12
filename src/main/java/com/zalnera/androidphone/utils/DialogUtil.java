/*
 * Builds two dialogs for an activity: a non-cancelable warning with a single confirm button, and a
 * progress dialog shown while playback switches quality.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalnera.androidpad.R;

public class DialogUtil {
	/**
	 * One listener instance is shared by every warning dialog built here.
	 */
	private static DialogInterface.OnKeyListener keyListener = new DialogKeyListener();
	
	public static AlertDialog createMobileDataWarningDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.player_forbid_3g);
		builder.setPositiveButton(R.string.confirm, new EmailFilter(activity));
		AlertDialog dialog = builder.create();
		// Back presses and outside touches no longer dismiss the dialog; only the confirm button's
		// listener and the shared key listener act on it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(keyListener);
		return dialog;
	}
	public static Dialog createAutoSwitchProgressDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(R.string.dialog_title);
		dialog.setMessage(activity.getString(R.string.player_autoswitch_quality));
		return dialog;
	}
}
