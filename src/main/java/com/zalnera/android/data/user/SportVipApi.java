/*
 * Sends the username and token through HttpUtils.httpGets to the sports status endpoint, reads the
 * "data" object of the JSON reply and turns it into a SportVipInfo. No reply, an empty body or a
 * missing data object yields null.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/** Asks the sports service whether the user is a sports member. */
public class SportVipApi {

    static final String URL = "https://sports.example/vip/v1/status";

    private SportVipApi() {
    }

    /** null when the call failed. */
    public static SportVipInfo getSportVipInfo(String username, String token) {
        try {
            Bundle b = new Bundle();
            b.putString("username", username);
            b.putString("token", token);
            BaseLocalModel reply = HttpUtils.httpGets(URL, b);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject data = new JSONObject(reply.getData()).optJSONObject("data");
            if (data == null) {
                return null;
            }
            SportVipInfo info = new SportVipInfo();
            // optInt gives 0 when vipstatus is absent or not a number, so sportVip is only true
            // for status 1; 2 gives false.
            info.vipStatus = data.optInt("vipstatus");
            info.sportVip = info.vipStatus == 1;
            info.validDate = data.optString("validdate");
            return info;
        } catch (Exception e) {
            LogUtils.error("sport vip: " + e);
            return null;
        }
    }
}
