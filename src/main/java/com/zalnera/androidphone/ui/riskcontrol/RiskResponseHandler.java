/*
 * Turns the risk-check response into callbacks: onError for a missing body, a nonzero errorCode or
 * bad data, and otherwise onLayout with a layout chosen by status. A layout is built only when
 * isImageMode returns true for the account; otherwise onLayout gets null together with the uuid.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.riskcontrol.RiskController.Page;

import org.json.JSONObject;

class RiskResponseHandler implements Runnable {

    final BaseLocalModel model;

    final RiskCheckTask task;

    RiskResponseHandler(RiskCheckTask task, BaseLocalModel model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            if (model == null || TextUtils.isEmpty(model.getData())) {
                task.callback.onError(task.account, 101, task.context.getString(R.string.server_no_response));
            } else {
                JSONObject json = new JSONObject(model.getData());
                int errorCode = ParseUtil.parseInt(json.optString("errorCode"), 100);
                if (errorCode != 0) {
                    task.callback.onError(task.account, errorCode, json.optString("message"));
                } else {
                    // A missing status is treated as 1, the image step, which then requires a
                    // uuid.
                    int status = json.optInt("status", 1);
                    String uuid = json.optString("uuid");
                    if (status == 1) {
                        if (TextUtils.isEmpty(uuid)) {
                            task.callback.onError(task.account, 102, task.context.getString(R.string.parse_data_error));
                        } else {
                            RiskLayout layout = null;
                            if (task.callback.isImageMode(task.account)) {
                                layout = new RiskImageLayout(task.context);
                                ((RiskImageLayout) layout).setIsLogin(task.page == Page.Login);
                            }
                            task.callback.onLayout(task.account, layout, uuid);
                        }
                    } else if (status == 2) {
                        if (TextUtils.isEmpty(uuid)) {
                            // Status 2 never fails for lack of a uuid, because a fixed literal is
                            // used instead.
                            uuid = "siller";
                        }
                        RiskLayout layout = null;
                        if (task.callback.isImageMode(task.account)) {
                            layout = new RiskSliderLayout(task.context);
                        }
                        task.callback.onLayout(task.account, layout, uuid);
                    } else if (status == 0) {
                        // Status 0 passes neither a layout nor a uuid, and any other status value
                        // leads to no callback at all.
                        task.callback.onLayout(task.account, null, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by a callback, ends as error 102.
            LogUtils.error("jdoe risk request error:" + e);
            task.callback.onError(task.account, 102, task.context.getString(R.string.parse_data_error));
        }
    }
}
