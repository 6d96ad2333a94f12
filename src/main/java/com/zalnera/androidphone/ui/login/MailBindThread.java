/*
 * Submits a mail-binding request on a background thread and reports to the activity's handler.
 * When errorCode is "0" it posts message 2 with the decoded server message; in every other case it
 * posts message 1. The failure text falls back to server_no_response when there is no response or
 * no message, including when submit throws.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.BindMailApi;
import com.zalnera.android.data.user.BindMailRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

class MailBindThread extends Thread {
    final BoundMailActivity activity;
    final BindMailRequest request;

    MailBindThread(BoundMailActivity activity, BindMailRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        BindMailApi response = new BindMailApi(request);
        ApiResponse resp = null;
        try {
            resp = response.submit();
            if (!TextUtils.isEmpty(resp.message)) {
                // The server message is URL-decoded as UTF-8 before it is shown.
                resp.message = URLDecoder.decode(resp.message, "UTF-8");
            }
            if ("0".equals(resp.errorCode)) {//绑定成功
                activity.handler.sendMessage(activity.handler.obtainMessage(2, resp.message));
                return;
            }
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(1,
                resp != null && !TextUtils.isEmpty(resp.message) ? resp.message : activity.getString(R.string.server_no_response)
        ));
    }
}
