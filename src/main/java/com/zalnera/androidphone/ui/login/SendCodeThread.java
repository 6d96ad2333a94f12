/*
 * Requests an SMS code for a phone number off the UI thread and reports to the activity's handler.
 * errorCode "0" logs the send and posts message 3 with getcode_ok, and "18" posts message 5 with
 * no text. Anything else posts message 4 with the decoded server message or getcode_err.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.SendCodeApi;
import com.zalnera.android.data.user.SendCodeRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;

import java.net.URLDecoder;

class SendCodeThread extends Thread {
    final BoundPhoneActivity activity;
    final String phoneNum;

    SendCodeThread(BoundPhoneActivity activity, String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    @Override
    public void run() {
        SendCodeRequest request = new SendCodeRequest(
                activity.getApplicationContext(), this.phoneNum);
        request.type = "pptvbd";
        // This default failure text stays when the response is null, has no message or an
        // exception is thrown.
        String descinfo = activity.getString(R.string.getcode_err);
        try {
            SendCodeApi response = new SendCodeApi(request);
            ApiResponse resp = response.execute();
            if (resp != null) {
                if ("0".equals(resp.errorCode)) {
                    descinfo = activity.getString(R.string.getcode_ok);
                    DetailEventLogger.logSmsSend(activity, "bound");
                    activity.handler.sendMessage(activity.handler.obtainMessage(3, descinfo));//send checkcoe sucess
                    return;
                } else if ("18".equals(resp.errorCode)) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(5));//need pic checkcode
                    return;
                } else if (!TextUtils.isEmpty(resp.message)) {
                    // If decoding throws, the assignment never happens and descinfo keeps
                    // getcode_err.
                    descinfo = URLDecoder.decode(resp.message, "UTF-8");
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(4, descinfo));//fail
    }
}
