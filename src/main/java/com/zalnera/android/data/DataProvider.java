package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * The pad's data calls that DataService does not hold.
 */
public class DataProvider {

    static final String SHARE_INFO_URL = "http://api.vip.video.example/homeshare/info";

    /**
     * Whether the user (a user name or account id) has home-media sharing on, and is a VIP. The
     * reply {"errorcode", "enabled", "vip"} gives the info when errorcode is 0; otherwise, or
     * with no reply, null.
     */
    public static ShareInfo getShareInfo(Context context, String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
            Bundle params = new Bundle();
            params.putString("username", user);
            params.putString("format", "json");
            DataCommon.addBipParam(context, params);
            BaseLocalModel reply = HttpUtils.httpGets(SHARE_INFO_URL, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            if (json.optInt("errorcode", -1) != 0) {
                return null;
            }
            ShareInfo info = new ShareInfo();
            info.enabled = json.optBoolean("enabled");
            info.vip = json.optBoolean("vip");
            return info;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }
}
