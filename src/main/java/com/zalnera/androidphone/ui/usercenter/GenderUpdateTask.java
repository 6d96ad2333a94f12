/*
 * Sends the chosen gender value to the server on a worker thread. Only an errorCode of "0" stores
 * it in AccountPreferences and sends 39315, so the handler shows a success toast and reloads the
 * gender view.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidphone.ui.login.LoginRequests;
import com.zalnera.androidpad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class GenderUpdateTask implements Runnable {
    final GenderSelectListener listener;
    final int gender;

    GenderUpdateTask(GenderSelectListener listener, int gender) {
        this.listener = listener;
        this.gender = gender;
    }

    @Override
    public void run() {
        ApiResponse response = LoginRequests.requestById(listener.activity.getApplicationContext(), gender);
        if (response != null && "0".equals(response.errorCode)) {
            AccountPreferences.putGender(listener.activity.getApplicationContext(), gender);
            listener.activity.handler.sendEmptyMessage(39315);
        } else {
            try {
                // On failure it uses the server's URL-decoded message when a response exists,
                // otherwise the local gender failure text, and posts it as 39316 for a toast.
                String msg = response != null ? URLDecoder.decode(response.message, "UTF-8") : listener.activity.getString(R.string.modify_gender_failed);
                listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(39316, msg));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
