/*
 * Handles the trusted-login reply on the UI thread after TrustLoginTask finishes. It hides the
 * loading view and reads errorCode and message from the JSON body. Code 0 with a redirectUrl opens
 * that URL as an html5 item with the original target attached, and code 5 starts the configured
 * activity for a result. Every other case, parse errors included, shows the decoded message or a
 * default failure text.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

class TrustLoginResultTask implements Runnable {
    final TrustLoginTask loginTask;
    final BaseLocalModel model;

    TrustLoginResultTask(TrustLoginTask loginTask, BaseLocalModel model) {
        this.loginTask = loginTask;
        this.model = model;
    }

    @Override
    public void run() {
        loginTask.activity.showLoading(false, null);
        // This default is shown when the body is missing or has no message.
        String msg = "请求失败，请重试";
        if (model != null && !TextUtils.isEmpty(model.getData())) {
            try {
                JSONObject jobj = new JSONObject(model.getData());
                int ret = jobj.optInt("errorCode", -1);
                msg = jobj.optString("message", "请求失败，请重试");
                // If decoding or parsing throws, the catch below falls through to a toast with
                // whatever msg held at that moment.
                msg = URLDecoder.decode(msg);
                if (ret == 0) {
                    jobj = jobj.optJSONObject("result");
                    if (jobj != null && !TextUtils.isEmpty(jobj.optString("redirectUrl"))) {
                        String url = jobj.optString("redirectUrl");
                        url = URLDecoder.decode(url);
                        // targetUrl is added as a new query parameter: a URL that already has a
                        // query gets '&', one without gets '?', so .../page becomes
                        // .../page?targetUrl=...
                        if (url.contains("?")) {
                            url += "&";
                        } else {
                            url += "?";
                        }
                        url += "targetUrl=" + URLEncoder.encode(loginTask.targetUrl);

                        // The redirect is wrapped in a list item with target html5 so that
                        // CategoryLinkRouter opens it as a web page.
                        final Module$DlistItem item = new Module$DlistItem();
                        item.target = "html5";
                        item.link = url;
                        CategoryLinkRouter.openModel(loginTask.activity, item, 26);
                        return;
                    } else {
                        ToastUtil.showShortMsg(loginTask.activity, msg);
                        return;
                    }
                } else if (ret == 5) {
                    // Opens resultClass with the task's requestCode, so the outcome comes back
                    // through the activity's onActivityResult.
                    final Intent intent = new Intent(loginTask.activity, loginTask.resultClass);
                    loginTask.activity.startActivityForResult(intent, loginTask.requestCode);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached for any errorCode other than 0 or 5, and whenever parsing throws.
            ToastUtil.showShortMsg(loginTask.activity, msg);
        } else {
            ToastUtil.showShortMsg(loginTask.activity, "请求失败，请重试");
        }
    }
}
