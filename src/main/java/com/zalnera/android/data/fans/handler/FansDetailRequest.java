/*
 * Fetches a live show's detail by content id and encoded username, then parses the "data" object
 * with FansParser.detail. A null username is sent empty, and a failed request yields null.
 */
package com.zalnera.android.data.fans.handler;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.data.fans.model.detail.FansDetailInfo;

import org.json.JSONObject;

/** The detail request of the fans service. */
public final class FansDetailRequest {

    private FansDetailRequest() {
    }

    public static FansDetailInfo load(Context context, long contentId, String username) {
        JSONObject data = FansApi.getData(context, FansApi.HOST + "live/detail",
                "id=" + contentId + "&username=" + (username == null ? "" : Uri.encode(username)));
        return data == null ? null : FansParser.detail(data);
    }
}
