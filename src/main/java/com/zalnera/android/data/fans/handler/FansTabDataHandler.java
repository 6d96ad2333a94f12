package com.zalnera.android.data.fans.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.fans.model.FansTabData;

import org.json.JSONObject;

/** Loads a page of a fans tab: the first one by tab id, the others by the address given. */
public class FansTabDataHandler {

    private final Context context;

    public FansTabDataHandler(Context context) {
        this.context = context;
    }

    public FansTabData loadById(int tabId) {
        return parse(FansApi.getData(context, FansApi.HOST + "tab/data", "id=" + tabId));
    }

    /** null for an empty address: there is no page there. */
    public FansTabData loadByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return parse(FansApi.getData(context, url, null));
    }

    private static FansTabData parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        FansTabData tab = new FansTabData();
        tab.dataList = FansParser.modules(data.optJSONArray("modules"));
        tab.preurl = data.optString("preurl", null);
        tab.nexturl = data.optString("nexturl", null);
        return tab;
    }
}
