/*
 * Queries VIP membership status. queryVipInfo posts the username and the URL-decoded token, and
 * parseVipInfo turns the "vips" array into one VipResult with a validity flag and a date per tier.
 * Any failure during the request or parsing is logged and gives null from queryVipInfo.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipInfoClient {

    /**
     * Null when the token cannot be decoded, the request returns nothing, the body is empty or
     * invalid, or parseVipInfo returns null.
     */
    public static VipResult queryVipInfo(String uname, String token) {
        VipResult info = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", uname);
            bundle.putString("token", URLDecoder.decode(token, "UTF-8"));

            String host = "https://vip.service.example";
            String url = host + "/v2/vip/info";
            BaseLocalModel baseLocalModel = HttpUtils.httpPost(url, bundle);

            if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
                JSONObject jsonObject = new JSONObject(baseLocalModel.getData());
                info = parseVipInfo(jsonObject);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex, ex);
        }

        return info;
    }

    /**
     * Returns null only when "vips" is missing or empty. Otherwise it returns a VipResult even if
     * an element fails part way through, keeping whatever tiers were read before the failure.
     * Unknown types are ignored, and a repeated type overwrites the earlier entry.
     */
    public static VipResult parseVipInfo(JSONObject jsonObject){
        VipResult vipResult = new VipResult();
        try{
            JSONArray vips = jsonObject.optJSONArray("vips");
            if (vips == null || vips.length() == 0) {
                LogUtils.error("tester parse result is empty ");
                return null;
            }
            for (int i = 0; i < vips.length(); i++) {
                JSONObject vipItem = vips.getJSONObject(i);
                String vipType = vipItem.optString("type","");
                if ("svip".equals(vipType)){
                    // True only when "isvalid" reads as exactly "1"; a missing value defaults to
                    // "0" and gives false.
                    vipResult.isSvip = "1".equals(vipItem.optString("isvalid","0"));
                    vipResult.svipValidDate = vipItem.optString("validdate","");
                }
                if ("vip".equals(vipType)){
                    vipResult.isVip = "1".equals(vipItem.optString("isvalid","0"));
                    vipResult.vipValidDate = vipItem.optString("validdate","");
                }
                if ("mvip".equals(vipType)){
                    vipResult.isMvip = "1".equals(vipItem.optString("isvalid","0"));
                    vipResult.mvipValidDate = vipItem.optString("validdate","");
                }
            }
        } catch (Exception ex) {
            LogUtils.error("tester vip parse error " + ex, ex);
        }

        // Logs the full result at error level on every successful parse.
        LogUtils.error("tester parse vip result = "+vipResult);
        return vipResult;
    }
}
