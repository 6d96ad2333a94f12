/*
 * Asks the passport API to check an image code and send a verification SMS for the given alias,
 * then reports the outcome to the activity's handler. Message 257 carries a fixed success text and
 * 258 carries an error text. The task reads the activity's uuid and code fields as they are when
 * run() executes, along with the stored dfpToken.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.handler.PassportApi;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

class CaptchaRequestTask implements Runnable {

    final RegisterActivity activity;
    final String aliasName;

    CaptchaRequestTask(RegisterActivity ra, String an) {
        activity = ra;
        aliasName = an;
    }

    @Override
    public void run() {
        try {
            Bundle params = new Bundle();
            params.putString("aliasName", aliasName);

            params.putString("scene", "REG_PPTV_WAP");

            // uuid and imageCode are sent only when the activity has non-empty values, so a
            // request made before any image code exists leaves both keys out.
            if (!TextUtils.isEmpty(activity.uuid)) {
                params.putString("uuid", activity.uuid);
            }
            if (!TextUtils.isEmpty(activity.code)) {
                params.putString("imageCode", activity.code);
            }
            params.putString("deviceId", UUIDDatabaseHelper.getInstance(activity).getUUID());
            // The token is the one DfpTokenCallback stores on success; until then, whatever
            // getDfpToken returns is sent.
            params.putString("dfpToken", AccountPreferences.getDfpToken(activity));
            BaseLocalModel baseLocalModel = PassportApi.checkImageCodeAndSendMsg(params);
            // A null model or empty data goes straight to the failure text; a response without
            // errorCode reads as 0 through optInt and so counts as success.
            if (null != baseLocalModel && !TextUtils.isEmpty(baseLocalModel.getData())) {
                String decodeObject = baseLocalModel.getData();
                JSONObject jsObject = new JSONObject(decodeObject);
                int errorCode = jsObject.optInt("errorCode");
                if (errorCode == 0)
                    activity.handler.sendMessage(activity.handler.obtainMessage(
                            257, "获取验证码成功"));
                else
                    activity.handler.sendMessage(activity.handler.obtainMessage(
                            258, jsObject.optString("message")));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        258, "获取验证码失败"));
            }

        } catch (Exception e) {
            LogUtils.error("error :" + e);
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    258, "获取验证码失败"));
        }
    }
}
