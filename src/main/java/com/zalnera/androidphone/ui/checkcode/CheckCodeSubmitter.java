/*
 * Pool-thread task that sends the SMS code request and reports to the activity's handler: message
 * 2 on success, otherwise message 3 with a warning text.
 */
package com.zalnera.androidphone.ui.checkcode;

import android.text.TextUtils;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.SmsCodeRequest;
import com.zalnera.android.data.user.SmsCodeSender;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

class CheckCodeSubmitter implements Runnable {

    final CheckCodeActivity activity;

    final SmsCodeRequest request;

    CheckCodeSubmitter(CheckCodeActivity activity, SmsCodeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        // Default warning, kept when the response is null, an exception is thrown, or the server
        // gives no message.
        String warning = activity.getString(R.string.getcode_err);
        try {
            // 获取短信验证码
            SmsCodeSender loader = new SmsCodeSender(request);
            ApiResponse result = loader.send();

            if (result != null) {
                // Only an errorCode of exactly "0" is success; any other code falls through to
                // message 3.
                if ("0".equals(result.errorCode)) {
                    // 获取短信成功
                    activity.handler.sendMessage(activity.handler.obtainMessage(2));
                    return;
                } else {
                    if (!TextUtils.isEmpty(result.message)) {
                        // The server message is URL-decoded as UTF-8; if that throws, the default
                        // warning is kept.
                        warning = URLDecoder.decode(result.message, "UTF-8");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }

        // 请求短信验证码失败，提示用户
        activity.handler.sendMessage(activity.handler.obtainMessage(3, warning));
    }

}
