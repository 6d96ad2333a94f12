/*
 * Page lifecycle event whose data type is ONRESUME or ONPAUSE depending on the flag given at
 * construction. The page id travels in the extra params map, while the URL fills the main map.
 */
package com.zalnera.stat;

import android.text.TextUtils;

import com.mivaro.newstatistics.tools.StatisticConstant.DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面生命周期上报事件
 */

public class PageStateEvent extends StatEvent<PageStateEvent> {

    private boolean resumed;

    public PageStateEvent(String pageId, String url, boolean resumed) {
        super(pageId, url);
        this.resumed = resumed;
        // putParam skips empty values, so an empty pageId leaves getParams null and report sends
        // through the single-map path.
        putParam("pageid", pageId);
    }

    @Override
    public DataType getDataType() {
        return resumed ?
                DataType.ONRESUME : DataType.ONPAUSE;
    }

    @Override
    public Map<String, String> toParams() {
        Map<String, String> map = null;
        // An empty URL yields a null map, which makes StatReporter.report drop the whole event.
        if (!TextUtils.isEmpty(url)) {
            map = new HashMap<>();
            map.put("curl", url);
            // The same URL is sent under two keys, curl and pageurl.
            map.put("pageurl", url);
        }
        return map;
    }
}
