/*
 * Asks the passport API whether a phone number can be used for registration and turns the reply
 * into exactly one handler message. Message 263 carries the caller's position in arg1. Messages
 * 264 and 265 carry no payload, and 262 carries an error text. Any missing, empty or unparsable
 * reply is reported as 262 with a fixed failure text.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.handler.PassportApi;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

class PhoneVerifyTask implements Runnable {

    final RegisterActivity activity;
    final String loginId;
    /**
     * position is not sent to the server; it is only echoed back in arg1 of message 263.
     */
    final int position;

    PhoneVerifyTask(RegisterActivity ra, String id, int p) {
        activity = ra;
        loginId = id;
        position = p;
    }

    @Override
    public void run() {
        try {
            Bundle params = new Bundle();
            params.putString("loginid", loginId);
            params.putString("sceneFlag", "2");
            // sceneFlag and channel are fixed values, and RegisterTask sends the same ones.
            params.putString("channel", "208000603027");
            params.putString("deviceId", UUIDDatabaseHelper.getInstance(activity).getUUID());
            BaseLocalModel baseLocalModel = PassportApi.checkRegister(params);
            if (null != baseLocalModel && !TextUtils.isEmpty(baseLocalModel.getData())) {
                String decodeObject = baseLocalModel.getData();
                JSONObject jsObject = new JSONObject(decodeObject);
                // status and errorCode default to 0 when absent, and message defaults to an empty
                // string.
                int status = jsObject.optInt("status");
                int errorCode = jsObject.optInt("errorCode");
                String errorMessage = jsObject.optString("message");
                // The checks run in order: status 1 with errorCode 0 first, then errorCode 6
                // whatever the status, then status 2. For example, status 2 with errorCode 6
                // yields 264, not 265. Anything else, such as status 0 with errorCode 0, yields
                // 262 with the server message.
                if (status == 1 && errorCode == 0) {
                    Message message = activity.handler.obtainMessage(
                            263);
                    message.arg1 = position;
                    activity.handler.sendMessage(message);
                } else if (errorCode == 6) {
                    activity.handler.sendEmptyMessage(264);
                } else if (status == 2) {
                    activity.handler.sendEmptyMessage(265);
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(
                            262, errorMessage));
                }
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        262, "手机号验证失败"));
            }
        } catch (Exception e) {
            LogUtils.error("error :" + e);
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    262, "手机号验证失败"));
        }

    }
}
