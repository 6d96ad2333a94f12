/*
 * Uploads a chosen avatar image on a worker thread, trying up to three times, then reports the
 * outcome to PersonalDetailActivity's handler. On success it re-queries the user profile and
 * stores it through AccountManager, then sends 39321 so the handler reloads the avatar. On failure
 * it sends 39320 with the server's URL-decoded message, or with the local failure text when there
 * was no response.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.LoginRequests;
import com.zalnera.androidpad.R;

import java.io.File;
import java.net.URLDecoder;

class AvatarUploadTask implements Runnable {
    final PersonalDetailActivity activity;
    final File avatarFile;

    AvatarUploadTask(PersonalDetailActivity activity, File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    @Override
    public void run() {
        ApiResponse response = null;
        // up to three upload attempts
        for (int i = 0; i < 3; i++) {
            response = LoginRequests.uploadFile(activity.getApplicationContext(), avatarFile);
            if (response != null && "0".equals(response.errorCode)) {
                break;
            }
        }
        // After the loop, response holds the last attempt, so the success test is repeated here;
        // if every attempt returned null, control falls through to the failure branch.
        if (response != null && "0".equals(response.errorCode)) {
            UserMessageQuery userQuery = new UserMessageQuery(activity.getApplicationContext());
            AccountManager.updateProfile(activity.getApplicationContext(), userQuery.queryUser());
            activity.handler.sendEmptyMessage(39321);
            AccountPreferences.setShowAvatarToast(activity, true);
        } else {
            try {
                String msg = activity.getString(R.string.modify_headimg_failed);
                if (response != null) {
                    msg = URLDecoder.decode(response.message, "UTF-8");
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(39320, msg));
            } catch (Exception e) {
                LogUtils.error("jdoe -- >upload img failed => " + e, e);
                // The file is deleted only when building or sending the failure message throws,
                // for example when decoding the server message fails; on every other path it stays
                // in place.
                if (avatarFile.exists()) {
                    avatarFile.delete();
                }
            }
        }
    }
}
