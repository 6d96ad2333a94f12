/*
 * Web component whose handleUrl returns true for any URL and whose JS method answers error 5 only
 * for null or empty params; non-empty params return without any callback.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

public class OpenMsgBoard extends BaseWebComponent {

    private final static String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        return true;
    }

    @JsApiMethod(name = "")
    public void openMsgBoard(String params, WebContext context, WebCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.onError(5, "请求参数不合法");
            return;
        }
    }

}
