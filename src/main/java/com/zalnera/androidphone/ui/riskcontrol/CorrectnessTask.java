/*
 * Checks the entered code and uuid with the server on a worker thread, then posts a ResultRunnable
 * to the layout's UI thread. The result is one code and message pair: 101 when there is no data,
 * 102 when parsing fails, otherwise the server's errorCode and message.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import org.json.JSONObject;

class CorrectnessTask implements Runnable {

    final RiskLayout layout;

    final RiskVerifyCallback callback;

    CorrectnessTask(RiskLayout layout, RiskVerifyCallback callback) {
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle param = new Bundle();
        param.putString("channel", "208000603027");
        param.putString("sceneFlag", "2");
        param.putString("uuid", layout.uuid);
        param.putString("imageCode", layout.code);
        param.putString("format", "json");
        param.putString("deviceId", UUIDDatabaseHelper.getInstance(layout.getContext()).getUUID());
        BaseLocalModel model = HttpUtils.httpGets("https://api.passport.video.example/checkCorrectness",
                param);
        // These defaults stand when the response is missing or its data is empty.
        int code = 101;
        String message = layout.getResources().getString(R.string.server_no_response);
        if (model != null && !TextUtils.isEmpty(model.getData())) {
            try {
                JSONObject json = new JSONObject(model.getData());
                // A missing or non-numeric errorCode becomes 100, the fallback given to
                // ParseUtil.parseInt.
                code = ParseUtil.parseInt(json.optString("errorCode"), 100);
                message = json.optString("message");
            } catch (Exception e) {
                LogUtils.error("jdoe risk error:" + e);
                code = 102;
                message = layout.getResources().getString(R.string.parse_data_error);
            }
        }
        // View.post runs the callback on the UI thread, so callbacks may update views.
        layout.post(new ResultRunnable(this, code, message));

    }
}
