/*
 * Runs on a worker thread. It writes the bitmap to a cache file, uploads that file, and on success
 * reads the profile and stores it in AccountManager. Whatever happens, it ends by sending
 * MSG_AVATAR to the activity's handler, with arg1 1 for success and 0 otherwise.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.graphics.Bitmap;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.util.Logger;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Uploads the picked avatar (written to a cache file as JPEG; up to three tries) and, when taken,
 * reads the profile again; the screen's handler hears whether it went through.
 */
class AvatarUploadTask implements Runnable {

	private final PersonalDetailActivity activity;
	private final Bitmap image;

	AvatarUploadTask(PersonalDetailActivity activity, Bitmap image) {
		this.activity = activity;
		this.image = image;
	}

	@Override
	public void run() {
		boolean ok = false;
		// The name is fixed, so each upload reuses the same cache file; the finally block deletes
		// it on every path.
		File file = new File(activity.getCacheDir(), "avatar.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// Setting out to null tells the finally block the stream is already closed, so it
			// closes again only when compress or close threw.
			out = null;
			ApiResponse response = null;
			// Stops at the first response whose errorCode is "0". For example, failures on tries
			// one and two and a success on try three give ok true; three failures leave ok false.
			for (int i = 0; i < 3 && !ok; i++) {
				response = LoginRequests.uploadFile(activity.getApplicationContext(), file);
				ok = response != null && "0".equals(response.errorCode);
			}
			if (ok) {
				User user = new UserMessageQuery(activity.getApplicationContext()).queryUser();
				// A null profile leaves the stored account as it was, yet the upload still counts
				// as done.
				if (user != null) {
					AccountManager.updateProfile(activity.getApplicationContext(), user);
				}
			}
		} catch (Exception e) {
			// Exceptions are logged and ok keeps its value, so a refresh that fails after a good
			// upload still reports 1.
			Logger.error(e.toString(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			file.delete();
		}
		// Outside the try, so exactly one message is sent on every path.
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_AVATAR, ok ? 1 : 0, 0));
	}
}
