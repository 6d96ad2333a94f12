/*
 * Answers a page's questions about this device and the signed-in user. Each exposed method builds
 * a JSON payload, and callback wraps it as {code, message, content} and runs the page function
 * named by method on the screen's thread. Only getUDID returns its answer directly; the others
 * answer through the callback alone.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The page's "external" object: what the page may ask about this device and the signed-in user.
 * Answers go to the page's callback function as {code, message, content}.
 */
public class JsExternal {

    /**
     * The values the page reads in the answer's code field: 1 for success, 0 for failure.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAILURE = 0;

    final Activity activity;
    final WebView webView;

    public JsExternal(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** This device: its id, system, model and the app's version. */
    @JavascriptInterface
    public void currentDeviceInfo(String method) {
        JSONObject data = new JSONObject();
        try {
            data.put("udid", getUDID());
            data.put("osv", Build.VERSION.RELEASE);
            data.put("dm", Build.MODEL);
            data.put("appv", AppUtils.getVersionName(activity));
            data.put("ostype", "aph");
            callback(method, CODE_SUCCESS, "ok", data);
        } catch (JSONException e) {
            callback(method, CODE_FAILURE, "JSONException", null);
        }
    }

    /** The signed-in user's name; a failure when nobody is signed in. */
    @JavascriptInterface
    public void currentUserInfo(String method) {
        if (!AccountPreferences.getLogin(activity)) {
            callback(method, CODE_FAILURE, "user not login", null);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // The name is URL-encoded as UTF-8 first, so "a b" arrives as "a+b"; any failure here,
            // encoding included, is reported as a failure answer.
            data.put("userName", URLEncoder.encode(AccountPreferences.getUsername(activity), "UTF-8"));
            callback(method, CODE_SUCCESS, "ok", data);
        } catch (Exception e) {
            callback(method, CODE_FAILURE, "JSONException", null);
        }
    }

    @JavascriptInterface
    public String getUDID() {
        return activity == null ? null : UUIDDatabaseHelper.getInstance(activity).getUUID();
    }

    private void callback(final String method, int code, String msg, JSONObject content) {
        // With no page, no function name or no screen there is nobody to answer, so the call is
        // dropped silently.
        if (webView == null || method == null || activity == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", msg);
            // Missing content becomes an empty string, so the content field is always there.
            json.put("content", content == null ? "" : content);
        } catch (JSONException e) {
            LogUtils.error("js external answer: " + e);
        }
        // The whole answer is quoted as one JSON string, so the page function gets text such as
        // "{\"code\":1,...}" and must parse it itself.
        final String script = "javascript: " + method + "(" + JSONObject.quote(json.toString()) + ")";
        activity.runOnUiThread(new JsCallbackRunnable(webView, script));
    }
}
