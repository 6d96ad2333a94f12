/*
 * Sends a phone registration request to the passport API with an RSA-encrypted password and a set
 * of device, app and channel fields. It maps the reply to one handler message. Message 272 means
 * success with status 0 or 1, and 261 means success with status 2 or 3. Both carry a Bundle with
 * the phone, password and status. Any other reply, empty reply or exception gives 260.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.handler.PassportApi;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.RSAUtil;

import org.json.JSONObject;

class RegisterTask implements Runnable {

    final RegisterActivity activity;
    final String phone;
    final String password;
    final String checkCode;

    RegisterTask(RegisterActivity ra, String phoneStr, String passwordStr, String code) {
        activity = ra;
        phone = phoneStr;
        password = passwordStr;
        checkCode = code;
    }

    @Override
    public void run() {

        try {
            Bundle params = new Bundle();
            params.putString("phoneNum", phone);
            try {
                String encryPass = password;
                // RSAUtil encrypts the password with the embedded public key string, and the
                // result is sent as encryptPassword.
                encryPass = RSAUtil.encryptByPublicKeyString(encryPass,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ABgtkp5CT/n/Btxe08vwdxDLjwq/TRAqj15f\nGRxbblfQSL4NHkFoXsvjPxXnKTVlEPiwoFo6TaT07wBOLhaxJ4BbxWAj9/Unt6IKgPdktfJ87Lux\nPFr8O8ldBDnzBZGLoEsAQJckcyRz3+cELXNhTA4AE/FXdqsOfL68snzXgQIDAQAB");
                params.putString("encryptPassword", encryPass);
            } catch (Exception e) {
                LogUtils.error("密码加密失败: " + e);
                params.putString("password", password);
            }
            // scene matches the one CaptchaRequestTask sends, and sceneFlag and channel match
            // PhoneVerifyTask, so all three requests use the same identifiers.
            params.putString("scene", "REG_PPTV_WAP");
            params.putString("sceneFlag", "2");
            params.putString("checkCode", checkCode);
            params.putString("channel", "208000603027");
            params.putString("custSource", "257000000160");
            params.putString("appplt", "apd");
            // The same device UUID that the captcha and phone check requests send.
            params.putString("deviceId", UUIDDatabaseHelper.getInstance(activity).getUUID());
            params.putString("appid", activity.getPackageName());
            params.putString("dfpToken", AccountPreferences.getDfpToken(activity));
            params.putString("appver", PackageUtils.getVersionName(activity));
            // Joins the device UUID and the release channel with a single comma, in that order.
            params.putString("parametersToBipValue", UUIDDatabaseHelper.getInstance(activity).getUUID() + "," + DataService.getReleaseChannel());


            BaseLocalModel baseLocalModel = PassportApi.phoneRegister(params);

            if (null != baseLocalModel && !TextUtils.isEmpty(baseLocalModel.getData())) {
                String decodeObject = baseLocalModel.getData();
                JSONObject jsObject = new JSONObject(decodeObject);

                // Both fields default to 0 when absent, so an empty JSON object counts as
                // errorCode 0 with status 0 and goes to 272.
                int errorCode = jsObject.optInt("errorCode");
                int status = jsObject.optInt("status");
                // The status is copied into extra_register_ok_type so the handler can tell 0 from
                // 1 within 272, and 2 from 3 within 261. Any other case, such as errorCode 0 with
                // status 4 or any non-zero errorCode, gives 260 with the server message.
                if (errorCode == 0 && (status == 0 || status == 1)) {
                    Bundle data = new Bundle();
                    data.putString("extra_register_phone", phone);
                    data.putString("extra_register_password", password);
                    data.putInt("extra_register_ok_type", status);
                    activity.handler.sendMessage(activity.handler.obtainMessage(
                            272, data));
                } else if (errorCode == 0 && (status == 2 || status == 3)) {
                    Bundle data = new Bundle();
                    data.putString("extra_register_phone", phone);
                    data.putString("extra_register_password", password);
                    data.putInt("extra_register_ok_type", status);
                    activity.handler.sendMessage(activity.handler.obtainMessage(261, data));
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(
                            260, jsObject.optString("message")));
                }
            } else {
                // This 260 carries no obj, unlike the branch above, so the handler sees a null obj
                // for an empty reply or an exception.
                activity.handler.sendEmptyMessage(260);
            }
        } catch (Exception e) {
            LogUtils.error("error :" + e);
            activity.handler.sendEmptyMessage(260);
        }
    }
}
