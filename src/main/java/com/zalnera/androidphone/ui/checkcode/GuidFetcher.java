/*
 * Pool-thread task that requests a new captcha guid by HTTP GET and posts the outcome to the
 * activity's handler. It sends message 0 with the guid, or message 1 on any failure. Message 1
 * covers a missing response, a missing body, a JSON error and a non-zero code.
 */
package com.zalnera.androidphone.ui.checkcode;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GuidFetcher implements Runnable {

    final CheckCodeActivity activity;

    GuidFetcher(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRequest request = new AccountRequest(activity.getApplicationContext());
        Bundle params = new Bundle();
        // from and version come from a fresh AccountRequest built on the application context.
        params.putString("from", request.from);
        params.putString("version", request.version);
        params.putString("format", "json");

        BaseLocalModel response = HttpUtils.httpGet(activity.getApplicationContext(),
                "https://api.passport.media.example/v3/checkcode/guid.do",
                HttpUtils.generateQuery(params), 30000, true, null, false, null, null, 0, false);

        // A null response or null body skips parsing and goes straight to message 1.
        if (response != null && response.getData() != null) {
            // 处理返回结果
            try {
                JSONObject jsonObject = new JSONObject(response.getData());
                // getString throws JSONException when a key is missing; it is caught below and
                // also ends in message 1.
                String result = jsonObject.getString("result"); // guid
                String errorCode = jsonObject.getString("errorCode");
                // Both checks must pass, so errorCode "0" with an empty result still reports
                // failure.
                if ("0".equals(errorCode) && !TextUtils.isEmpty(result)) {
                    // 获取guid成功,通过handler触发更新UI操作
                    activity.handler.sendMessage(activity.handler.obtainMessage(0, result));
                    return;
                }
            } catch (JSONException e) {
                LogUtils.error(e.toString(), e);
            }
        }

        // 获取guid失败,通过handler触发更新UI操作
        activity.handler.sendMessage(activity.handler.obtainMessage(1));
    }

}
