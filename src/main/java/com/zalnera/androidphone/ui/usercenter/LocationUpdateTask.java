/*
 * Sends a new province and city pair to the server on a worker thread. When errorCode is "0" it
 * stores both values in AccountPreferences and then sends 39313. The handler rebuilds the location
 * text from those stored values, so they must be written before the message is sent.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidphone.ui.login.LoginRequests;
import com.zalnera.androidpad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class LocationUpdateTask implements Runnable {
    final LocationSelectListener listener;
    final String province;
    final String city;

    LocationUpdateTask(LocationSelectListener listener, String province, String city) {
        this.listener = listener;
        this.province = province;
        this.city = city;
    }

    @Override
    public void run() {
        ApiResponse response = LoginRequests.requestByPair(listener.activity.getApplicationContext(), province, city);
        if (response != null && "0".equals(response.errorCode)) {
            AccountPreferences.putProvince(listener.activity, province);
            AccountPreferences.putCity(listener.activity, city);
            listener.activity.handler.sendEmptyMessage(39313);
        } else {
            try {
                // Any other outcome posts 39314 with the decoded server message, or with the local
                // failure text if no response came back.
                String msg = response != null ? URLDecoder.decode(response.message, "UTF-8") : listener.activity.getString(R.string.modify_location_failed);
                listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(39314, msg));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
