/*
 * Fetches the passport account info for a user and converts it to AccountInfoResult, which
 * fillUser can then copy onto a User. queryAccountInfo puts the username, the json format and the
 * URL-decoded token into the request bundle, performs a GET, and reads the fields from the
 * response's "result" object.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class AccountInfoParser {

    public static AccountInfoResult queryAccountInfo(String uname, String token, Bundle bundle) {
        AccountInfoResult ret = null;

        try {
            // A caller-supplied bundle is reused and modified: its username, format and token
            // entries are overwritten.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("username", uname);
            bundle.putString("format", "json");
            // The token is URL-decoded before sending. A decode failure, like any other exception
            // in this block, is swallowed and makes the method return null.
            bundle.putString("token", URLDecoder.decode(token, "UTF-8"));

            String host = "https://passport.service.example";
            String url = host + "/v3/query/accountinfo.do?";
            BaseLocalModel baseLocalModel = HttpUtils.httpGets(url, bundle);

            // Only a non-empty body that contains a "result" object produces a value.
            if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
                JSONObject jsonObject = new JSONObject(baseLocalModel.getData());
                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    AccountInfoResult accountInfoResult = new AccountInfoResult();
                    accountInfoResult.isPhoneBound = result.optString("isPhoneBound");
                    accountInfoResult.phoneNum = result.optString("phoneNum");
                    accountInfoResult.isMailBound = result.optString("isMailBound");
                    accountInfoResult.mail = result.optString("mail");
                    accountInfoResult.ppuid = result.optString("ppuid");
                    // optString already returns "" for a missing key, so these defaults give the
                    // same "" the other fields get.
                    accountInfoResult.ppid = result.optString("ppId", "");
                    accountInfoResult.snId = result.optString("snId", "");
                    ret = accountInfoResult;
                }
            }
        } catch (Exception e) {
        }

        // Null when the request fails, the body is empty, the JSON is invalid or "result" is
        // absent.
        return ret;
    }

    /**
     * Both arguments must be non-null. The given user is modified in place and returned. A bound
     * flag becomes true only when the string is exactly "1", so null, "0" or "true" all map to
     * false.
     */
    public static User fillUser(AccountInfoResult accountInfoResult, User user) {
        user.isEmailBound = "1".equals(accountInfoResult.isMailBound);
        user.isPhoneBound = "1".equals(accountInfoResult.isPhoneBound);
        user.email = accountInfoResult.mail;
        user.phone = accountInfoResult.phoneNum;
        user.ppuid = accountInfoResult.ppuid;
        user.ppid = accountInfoResult.ppid;
        user.snId = accountInfoResult.snId;
        return user;
    }

}
