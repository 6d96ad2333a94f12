/*
 * Runs off the UI thread to upload a chosen avatar file and report the result through
 * activity.handler2. A response code of "0" counts as success. On success the refreshed user
 * profile is sent as message 32; otherwise an error text is sent as message 33 and the local file
 * is deleted.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Message;

import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.io.File;
import java.net.URLDecoder;

class AvatarUploadTask implements Runnable {

    final RegisterInfoEditActivity activity;
    final File avatarFile;
    
    AvatarUploadTask(RegisterInfoEditActivity activity, File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }
    
    @Override
    public void run() {
        ApiResponse reponse = null;
        // up to three upload attempts
        for (int retryCount = 0; retryCount < 3; retryCount++) {
            reponse = LoginRequests.uploadFile(activity.getApplicationContext(), avatarFile);
            if (reponse != null && "0".equals(reponse.code)) {
                break;
            }
        }
        
        Message msg = activity.handler2.obtainMessage();
        if (reponse != null && "0".equals(reponse.code)) {
            // Re-reads the profile so the handler can store the new avatar data.
            User UserProfile = new UserMessageQuery(activity.getApplicationContext()).queryUser();
            msg.obj = UserProfile;
            msg.what = 32;
            activity.handler2.sendMessage(msg);
        } else {
            try {
                // The server message is URL-decoded as UTF-8; a null response falls back to the
                // failure string resource.
                msg.obj = (reponse != null ? URLDecoder.decode(reponse.message, "UTF-8") : activity.getString(R.string.modify_headimg_failed));
                msg.what = 33;
                activity.handler2.sendMessage(msg);
            } catch (Exception e1) {
                LogUtils.error("" + e1, e1);
                msg.obj = activity.getString(R.string.modify_headimg_failed);
                msg.what = 33;
                activity.handler2.sendMessage(msg);
            }
            // The file is kept only after a successful upload.
            if (avatarFile.exists()) {
                avatarFile.delete();
            }
        }
    }

}
