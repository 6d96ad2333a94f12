/*
 * Fetches typing suggestions: getTips encodes the words into a kw query, adds the common
 * parameters from DataCommon, sends a GET to the tips service and reads the reply body as a JSON
 * array into Tips.
 */
package com.zalnera.android.data.search;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.search.model.Tips;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;

import java.net.URLEncoder;

/** Asks the search service for suggestions for the words being typed. */
public class TipsLoader {

    static final String URL = "http://searchapi.video.example/query/tips.api";

    private final Context context;

    public TipsLoader(Context context) {
        this.context = context;
    }

    /** null when there are no words or the call failed. */
    public Tips getTips(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        try {
            // URLEncoder turns a space into a plus, so "a b" is sent as kw=a+b.
            String query = "kw=" + URLEncoder.encode(keyword, "UTF-8") + DataCommon.addBipParam(context);
            BaseLocalModel reply = HttpUtils.httpGet(URL, query, 10000);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            return Tips.parse(new JSONArray(reply.getData()));
        } catch (Exception e) {
            LogUtils.error("tips: " + e);
            return null;
        }
    }
}
