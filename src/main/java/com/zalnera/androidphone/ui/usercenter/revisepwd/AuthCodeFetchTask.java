/*
 * Loads a verification-code image through DataService and hands it to the activity's handler as
 * message 0. When none is returned nothing is posted, so the current code stays in place.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AuthCodeImage;

class AuthCodeFetchTask implements Runnable{
	final ResertPasswordActivity activity;
	AuthCodeFetchTask(ResertPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		AuthCodeImage image = DataService.get(activity.getApplicationContext()).getAuthCodeImg();
		if (image != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, image));
		}
	}
}
