/*
 * Queries the passport user-message endpoint for the account stored in preferences. The
 * constructor collects the username, login token, client version, package name and device id into
 * one Bundle. queryUser turns that bundle into a query string, performs a GET, and hands a
 * non-empty body to AccountManager.parseUser. It returns null when the response is missing or
 * empty.
 */
package com.zalnera.android.data.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.PackageUtils;

public class UserMessageQuery {

    private Context context;
    /**
     * Built once and reused by every queryUser call on this instance.
     */
    private Bundle params;

    public UserMessageQuery(Context context) {
        this.context = context;
        params = new Bundle();

        // The credentials are read at construction, so a login change afterwards is not seen by an
        // existing instance.
        params.putString("username", AccountPreferences.getUsername(context));
        params.putString("token", AccountPreferences.getLoginToken(context));
        params.putString("from", "apd");
        params.putString("version", PackageUtils.getVersionName(context));
        params.putString("format", "json");

        // appid is the client package name
        params.putString("appplt", "apd");
        params.putString("appid", context.getPackageName() + "");
        params.putString("appver", PackageUtils.getVersionName(context));
        params.putString("deviceid", DataCommon.getDeviceId(context, true));
    }

    public User queryUser() {
        User ret = null;

        String host = "https://passport.service.example";
        String url = host + "/v3/query/usermessage.do?";
        BaseLocalModel baseLocalModel = HttpUtils.httpGet(url, HttpUtils.generateQuery(params, false));
        if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
            // Whether a non-empty body gives a User or null depends on AccountManager.parseUser.
            ret = AccountManager.parseUser(baseLocalModel.getData());
        }
        return ret;
    }

}
