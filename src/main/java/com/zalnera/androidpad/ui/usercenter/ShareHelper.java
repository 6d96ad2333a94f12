package com.zalnera.androidpad.ui.usercenter;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Activity;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;

/**
 * Sina sign-in for the friend finder: the authorization page opens (its result comes back as 917);
 * a sign-in result of the Sina app (32973) opens the friend list once the account is authorized.
 */
class ShareHelper {

	private final Activity activity;

	ShareHelper(Activity activity) {
		this.activity = activity;
	}

	void authorize() {
		OAuth20Activity.authProvider = new SinaShareProvider(activity);
		activity.startActivityForResult(new Intent(activity, OAuth20Activity.class), 917);
	}

	void handleActivityResult(int requestCode, int resultCode, Intent data) {
		SinaShareProvider sina = new SinaShareProvider(activity);
		if (sina.isBound()) {
			Intent intent = new Intent(activity, AddFriendListActivity.class);
			intent.putExtra("app_type", sina.getAppType());
			activity.startActivity(intent);
		} else {
			android.widget.Toast.makeText(activity, R.string.share_auth_failed, android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
