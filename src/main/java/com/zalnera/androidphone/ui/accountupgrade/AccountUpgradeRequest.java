/*
 * Queries the upgrade endpoint with an HTTP GET and turns the response data into an
 * AccountUpgrade, returning null when there is no model or its data is empty.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.network.HttpUtils;

import java.net.URLDecoder;

public class AccountUpgradeRequest {
    /**
     * 获取账号升级信息
     *
     * @param userName   用户
     * @param loginToken 免登陆凭证
     * @param deviceId   设备ID
     * @param dfpToken   通行证DFPToken
     */
    public static AccountUpgrade fetchUpgrade(String userName, String loginToken, String deviceId, String scene, String dfpToken) {
        Bundle params = new Bundle();
        params.putString("username", userName);
        params.putString("deviceId", deviceId);
        params.putString("channel", "208000603027");
        params.putString("dfpToken", dfpToken);
        // A null or empty scene leaves the parameter out, which is what happens when
        // UpgradeCheckTask passes an empty string.
        if (!TextUtils.isEmpty(scene)) {
            params.putString("scene", scene);
        }
        params.putString("upgradeSource", "1");
        // The stored token is URL-decoded before it is sent; if decoding throws, for example on a
        // null token, the token parameter is omitted and the request still goes out.
        try {
            params.putString("token", URLDecoder.decode(loginToken, "UTF-8"));
        } catch (Exception e) {
        }
        params.putString("format", "json");
        BaseLocalModel model = HttpUtils.httpGets("https://api.passport.example/isUpgrade", params);
        return model != null && !TextUtils.isEmpty(model.getData()) ? AccountUpgrade.parseToAccountUpgrade(model.getData()) : null;
    }
}
