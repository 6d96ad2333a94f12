/*
 * Object exposed to page scripts that turns their calls into native component calls. callFunc
 * looks the function name up in the manager's method table and reports back through a
 * JsEmitCallback keyed by the caller's event id; onJsSdkLoaded answers the page's script library
 * with the list of callable names.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;

class JsBridge {

    final WebComponentManager manager;
    final Activity activity;
    final WebContext webContext;
    final WebView webView;

    JsBridge(WebComponentManager manager, Activity activity, WebContext webContext, WebView webView) {
        this.manager = manager;
        this.activity = activity;
        this.webContext = webContext;
        this.webView = webView;
    }

    @JavascriptInterface
    public void callFunc(final String funcName, final String data, final String jsonParam) {

        // Calls that arrive once the activity is finishing are dropped with no reply.
        if (activity.isFinishing())
            return;

        // Bridge methods run off the UI thread, so the lookup, the component call and the reply
        // are posted to it.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String eventId = data;
                // An empty name or event id gives error 2, and an unknown name gives error 1; both
                // replies go out under the given id.
                if (TextUtils.isEmpty(funcName) || TextUtils.isEmpty(eventId)) {
                    WebCallback callback = new JsEmitCallback(webView, eventId);
                    callback.onError(2, "不合法的方法或回调");
                } else {
                    ComponentMethod componentMethod = manager.componentMethods.get(funcName);
                    if (componentMethod == null) {
                        WebCallback callback = new JsEmitCallback(webView, eventId);
                        callback.onError(1, "函数不存在");
                    } else {
                        componentMethod.invoke(jsonParam, webContext, new JsEmitCallback(webView, eventId));
                    }

                }
            }
        });
    }

    @JavascriptInterface
    public void onJsSdkLoaded(String script) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:ppsdk._init(1, 'aph', '" + new JSONArray(manager.componentMethods.keySet()).toString() + "');");
            }

        });
    }
}
