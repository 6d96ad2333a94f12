/*
 * Clears the account through AccountManager with the application context, then confirms with a
 * short toast on the given activity.
 */
package com.zalnera.androidpad.ui.login;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;

/** Signs the user out of this device. */
public final class LogoutHelper {

	private LogoutHelper() {
	}

	public static void logout(Activity activity) {
		AccountManager.logout(activity.getApplicationContext());
		Toast.makeText(activity, R.string.logout_done, Toast.LENGTH_SHORT).show();
	}
}
