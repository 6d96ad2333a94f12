package com.zalnera.android.data.qudian;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * The videos of a partner catalog, count of them: the first ones, or those after a video (by its
 * id in the catalog). The reply a JSON array of videos: [{"id", "vid", "title", "imgurl", "duration"}].
 */
public class QudianVideoRequest {

    static final String URL = "http://" + DataCommon.COVER_HOST + "/pad/qudian/videos.api";

    private final int catalogId;
    private final String afterId;
    private final int count;

    public QudianVideoRequest(int catalogId, int count) {
        this(catalogId, null, count);
    }

    public QudianVideoRequest(int catalogId, String afterId, int count) {
        this.catalogId = catalogId;
        this.afterId = afterId;
        this.count = count;
    }

    /** The videos; null when the call failed. */
    public ArrayList<QudianVideo> load(Context context) {
        Bundle b = new Bundle();
        b.putString("catalog", String.valueOf(catalogId));
        if (!TextUtils.isEmpty(afterId)) {
            b.putString("after", afterId);
        }
        b.putString("c", String.valueOf(count));
        ApiUrlHelper.appendParams(b, context);
        BaseLocalModel reply = HttpUtils.httpGets(URL, b);
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300) {
            return null;
        }
        return parse(reply.getData());
    }

    static ArrayList<QudianVideo> parse(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            return new Gson().fromJson(reply, new TypeToken<ArrayList<QudianVideo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.error("catalog videos not read: " + e);
            return null;
        }
    }
}
