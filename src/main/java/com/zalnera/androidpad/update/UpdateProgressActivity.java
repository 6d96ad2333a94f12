/*
 * Shows a horizontal download progress dialog running from 0 to 100 and starts a ProgressThread
 * that receives both this activity and the dialog. Cancelling the dialog is handled by a
 * CancelListener built from this activity.
 */
package com.zalnera.androidpad.update;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

import java.lang.reflect.Field;

public class UpdateProgressActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIcon(R.drawable.skin_dialog_title_icon_normal);
		progressDialog.setTitle(getString(R.string.update_down_title));
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage(getString(R.string.update_downing_text));
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		// The listener is attached after show(), so the dialog is already on screen when it can
		// first be cancelled.
		progressDialog.setOnCancelListener(new CancelListener(this));
		try {
			// hide the "n/max" counter text of the horizontal progress dialog
			Field field = ProgressDialog.class.getDeclaredField("mProgressNumber");
			// The field is private to the framework class, so reading it needs reflection with
			// access forced open.
			field.setAccessible(true);
			TextView textView = (TextView)field.get(progressDialog);
			// If the dialog has no such view, the counter is simply left as it is.
			if(textView!=null){
				textView.setVisibility(View.INVISIBLE);
			}
		} catch (SecurityException e) {
			Logger.error(e.toString(), e);
		} catch (NoSuchFieldException e) {
			Logger.error(e.toString(), e);
		} catch (IllegalArgumentException e) {
			Logger.error(e.toString(), e);
		} catch (IllegalAccessException e) {
			Logger.error(e.toString(), e);
		}
		// The thread starts only after the dialog is shown and the counter handled, so it always
		// gets a visible dialog.
		new ProgressThread(this, progressDialog).start();

	}

}
