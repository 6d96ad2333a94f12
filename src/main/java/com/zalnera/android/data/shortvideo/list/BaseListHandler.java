/*
 * Base for paged short-video list loaders. A subclass supplies fetchList, and loadList wraps it,
 * turning any exception into a null result and keeping only items whose contenttype is 2. Request
 * settings live in pageSize and the params map, which subclasses read when building a request.
 */
package com.zalnera.android.data.shortvideo.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListHandler {

    /**
     * hideUrl and a subclass's listUrl copy this value in static initializers, so changing it
     * after class loading does not update them.
     */
    public static String baseUrl = "https://recommend.example/";

    /**
     * Private with no setter, so the filter in loadList always runs.
     */
    private boolean filterNonVideos = true;

    protected int pageSize = 10;

    protected String extraParam = "";

    public static String vodPrefix = "vod_";

    /**
     * 隐藏接口
     */
    private static final String hideUrl = baseUrl + "pplrec-web/recommend/feed/hide";

    protected abstract ShortVideoListBean fetchList(Context ctx, boolean refresh);

    protected Map<String, String> params = new HashMap<String, String>();

    public ShortVideoListBean loadList(Context ctx, boolean refresh) {
        ShortVideoListBean list = null;
        try {
            list = fetchList(ctx, refresh);
        } catch (Exception e) {

        }
        if (list != null && list.items != null) {
            if (filterNonVideos) {
                List<ShortVideoListBean$ShortVideoItemBean> nonVideoItems = new ArrayList<ShortVideoListBean$ShortVideoItemBean>();
                for (ShortVideoListBean$ShortVideoItemBean item : list.items) {
                    if (item.contenttype != 2) {
                        nonVideoItems.add(item);
                    }
                }
                // Removes from the fetched list in place: for 10 items of which 3 are not type 2,
                // 7 remain.
                list.items.removeAll(nonVideoItems);
            }
            return list;
        } else {
            return null;
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }


}
