/*
 * Lets a web page open the system SMS composer through the sendSMS JavaScript API; handleUrl
 * claims every URL passed to it without acting on it.
 */
package com.zalnera.androidphone.web.component;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.PhoneUtil;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import org.json.JSONObject;

public class CommunicationComponent extends BaseWebComponent {
    private static final String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        return true;
    }

    @JsApiMethod(name = "sendSMS")
    public void sendSMS(String request, WebContext context, WebCallback callback) {
        try {
            JSONObject jsonParam = new JSONObject(request);
            String to = jsonParam.optString("to") == null ? "" : jsonParam.optString("to");
            String content = jsonParam.optString("content") == null ? "" : jsonParam.optString("content");

            // An empty recipient is allowed and opens the composer with no number. Content must be
            // under 70 characters, so 69 passes and 70 gives error 100. The message is only
            // prefilled through sms_body, so success means the composer was started, not that
            // anything was sent.
            if (TextUtils.isEmpty(to) || PhoneUtil.isPhoneNum(to)) {
                if (content.length() < 70) {
                    context.context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + to))
                            .putExtra("sms_body", content));
                    callback.onSuccess("{}");
                } else {
                    callback.onError(100, "短信长度过长");
                }
            } else {
                callback.onError(100, "手机号不合法");
            }
        } catch (Exception e) {
            // Bad JSON or a failed startActivity is reported as error 100 with the exception's
            // message.
            callback.onError(100, e.getMessage());
        }
    }
}
