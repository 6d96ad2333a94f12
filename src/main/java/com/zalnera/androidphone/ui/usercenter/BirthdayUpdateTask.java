/*
 * Sends a new birthday string to the server on a worker thread. Only when the reply's errorCode is
 * "0" does it save the birthday to AccountPreferences and then send 39305, so the handler redraws
 * the birthday text from the stored value.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidphone.ui.login.LoginRequests;
import com.zalnera.androidpad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class BirthdayUpdateTask implements Runnable {
    final BirthdaySelectListener listener;
    final String birthday;

    BirthdayUpdateTask(BirthdaySelectListener listener, String birthday) {
        this.listener = listener;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        ApiResponse response = LoginRequests.requestByKey(listener.activity.getApplicationContext(), birthday);
        if (response != null && "0".equals(response.errorCode)) {
            AccountPreferences.putBirthday(listener.activity, birthday);
            listener.activity.handler.sendEmptyMessage(39305);
        } else {
            try {
                // A null response gets the local failure text; otherwise the server's message is
                // URL-decoded and shown through the handler's 39312 toast.
                String msg = response != null ? URLDecoder.decode(response.message, "UTF-8") : listener.activity.getString(R.string.modify_birthday_failed);
                listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(39312, msg));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
