/*
 * Loads a page of the recommended short-video feed with one GET request and decodes the JSON body
 * with Gson. Query values come from the app, the account, and the settings stored in
 * BaseListHandler.
 */
package com.zalnera.android.data.shortvideo.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

public class ShortVideoRecommendListHandler extends BaseListHandler {

    /**
     * 获取短视频推荐流列表接口
     */
    public static String listUrl = baseUrl + "pplrec-web/recommend/feed/list";

    private String requestUrl = listUrl;
    private ShortVideoRecommendListHandler$SourceType sourceType = ShortVideoRecommendListHandler$SourceType.HOME;

    @Override
    protected ShortVideoListBean fetchList(Context ctx, boolean refresh) {
        // This local Bundle shadows the inherited params map, which is why the inherited one is
        // reached through super.params.
        Bundle params = new Bundle();
        params.putString("appplt", "aph");
        params.putString("appid", ctx.getPackageName());
        params.putString("appver", "7.8.2");
        // Logged-in users are identified by username, others by the device uuid from
        // AccountManager.
        if (AccountPreferences.getLogin(ctx)) {
            params.putString("uid", AccountPreferences.getUsername(ctx));
        } else {
            params.putString("uid", AccountManager.getUuid(ctx));
        }

        // action is "1" for a refresh and "2" for loading more.
        params.putString("action", refresh ? "1" : "2");
        params.putString("num", pageSize + "");
        // rt is the current time in milliseconds.
        params.putString("rt", String.valueOf(System.currentTimeMillis()));
        params.putString("src", sourceType.getValue());

        if (sourceType == ShortVideoRecommendListHandler$SourceType.OTHER) {
            params.putString("channelid", super.params.get("channelid"));
            params.putString("ltag", super.params.get("categoryname"));
        }

        // refresh defaults to "1" unless a "firstRefresh" value was put into the params map.
        if (super.params.containsKey("firstRefresh")) {
            params.putString("refresh", super.params.get("firstRefresh"));
        } else {
            params.putString("refresh", "1");
        }


        BaseLocalModel result = HttpUtils.httpGets(requestUrl, params);
        // A missing response or an empty body gives null. Gson errors propagate to loadList, which
        // swallows them and also returns null.
        if (result == null || TextUtils.isEmpty(result.getData())) {
            return null;
        }

        Gson gson = new Gson();

        return gson.fromJson(result.getData(), ShortVideoListBean.class);
    }

}
