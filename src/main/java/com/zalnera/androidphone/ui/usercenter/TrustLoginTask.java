/*
 * Requests a trusted login on a worker thread, sending username, login type, the decoded token and
 * the format as query parameters, then hands the reply to TrustLoginResultTask on the UI thread.
 * The fields also carry targetUrl, resultClass and requestCode for that result step.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import java.net.URLDecoder;

class TrustLoginTask implements Runnable {
    final PersonalDetailActivity activity;
    final String username;
    final String token;
    final String targetUrl;
    final Class resultClass;
    final int requestCode;

    TrustLoginTask(PersonalDetailActivity activity, String username, String token, String targetUrl, Class resultClass, int requestCode) {
        this.activity = activity;
        this.username = username;
        this.token = token;
        this.targetUrl = targetUrl;
        this.resultClass = resultClass;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("type", "suning");
        try {
            // If the token cannot be decoded, the token parameter is left out entirely.
            bundle.putString("token", URLDecoder.decode(token, "UTF-8"));
        } catch (Exception e) {
        }
        bundle.putString("format", "json");
        final BaseLocalModel model = HttpUtils.httpPost("https://api.passport.example/trust/login?" + HttpUtils.generateQuery(bundle), null);
        // The UI step is skipped while the activity is finishing, so a closing screen starts no
        // toast or navigation.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new TrustLoginResultTask(this, model));
        }
    }
}
