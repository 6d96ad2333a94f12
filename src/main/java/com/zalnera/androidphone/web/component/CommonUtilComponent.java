/*
 * Gives web pages general native actions: opening a native page, copying to and reading from the
 * clipboard, and finishing the host Activity. For URLs matching its pattern, it opens the score
 * screen after making sure the user is logged in. The JavaScript API methods parse the request as
 * JSON and answer through the WebCallback, using code 5 for bad request parameters and 100 for
 * other failures.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.usercenter.score.MyScoreActivity;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilComponent extends BaseWebComponent {
    /**
     * A regular expression returned as the component's pattern; the trailing .* lets it cover any
     * URL that begins with this prefix.
     */
    private static final String URL_PATTERN = "^http://mission\\.target\\.com.*";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(final WebContext context, String str, final WebCallback callback) {
        // A logged-in user goes straight to MyScoreActivity. Otherwise login runs first, and the
        // same step follows only on completion, while cancel and errors are passed on to the
        // callback. Either way true is returned at once, before login finishes.
        if (AccountPreferences.getLogin(context.context)) {
            context.context.startActivity(new Intent(context.context, MyScoreActivity.class));
            callback.onSuccess("{}");
        } else {
            PPTVAuth.login(context.context, new IAuthUiListener() {
                @Override
                public void onComplete(User user) {
                    context.context.startActivity(new Intent(context.context, MyScoreActivity.class));
                    callback.onSuccess("{}");
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onError(String message) {
                    callback.onError(100, message);
                }
            }, new Bundle[0]);
        }
        return true;
    }

    @JsApiMethod(name = "openNativePage")
    public void JumpPage(String request, WebContext context, WebCallback callback) {
        // Expects JSON holding a pageUrl field. A missing or empty pageUrl and unparseable JSON
        // both give error 5.
        try {
            String pageUrl = new JSONObject(request).optString("pageUrl");
            if (TextUtils.isEmpty(pageUrl)) {
                callback.onError(5, "请求参数不合法");
                return;
            }
            // The URL is wrapped as a native-target list item so CategoryLinkRouter routes it like
            // a native link, and a false result from the router becomes error 100.
            Module$DlistItem item = new Module$DlistItem();
            item.target = "native";
            item.link = pageUrl;
            if (CategoryLinkRouter.openModel(context.context, item, 26)) {
                callback.onSuccess("{}");
            } else {
                callback.onError(100, "跳转失败");
            }
        } catch (JSONException e) {
            callback.onError(5, "请求参数不合法");
        }
    }

    @JsApiMethod(name = "copy")
    public void copyToClipboard(String request, WebContext context, WebCallback callback) {
        try {
            // Emptiness is checked before trimming, so data made only of spaces passes the check
            // and an empty string is copied. Any failure, including bad JSON, reports error 100.
            String data = new JSONObject(request).optString("data");
            if (TextUtils.isEmpty(data)) {
                callback.onError(5, "需要拷贝的数据为空：" + data);
                return;
            }
            ((ClipboardManager) context.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(data.trim());
            callback.onSuccess("{\"result\":1}");
        } catch (Exception e) {
            callback.onError(100, "复制内容失败" + e);
        }
    }

    @JsApiMethod(name = "finish")
    public void finish(String request, WebContext context, WebCallback callback) {
        // No callback is called, whether or not the Activity finishes.
        if (context != null && context.context != null && (context.context instanceof Activity)) {
            ((Activity) context.context).finish();
        }
    }

    @JsApiMethod(name = "getClipboard")
    public void getClipboardContent(String request, WebContext context, WebCallback callback) {
        try {
            // The reply has the form {"data": text}, trimmed. Any exception on the way is reported
            // as error 100 with the exception text.
            callback.onSuccess(new JSONObject().put("data", ((ClipboardManager) context.context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().trim()).toString());
        } catch (Exception e) {
            callback.onError(100, "获取剪切板内容失败:" + e);
        }
    }
}
