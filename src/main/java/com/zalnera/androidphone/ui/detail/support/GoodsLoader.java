/*
 * Loads the goods section for a play. loadGoods bumps a request counter and queues a
 * GoodsFetchTask. That task parses the reply with parseGoods and posts it to the GoodsHandler
 * created here, which passes only the latest request's result to the GoodsCallback.
 */
package com.zalnera.androidphone.ui.detail.support;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.model.data.GoodsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsLoader {

	int requestSeq;
	GoodsCallback listener;
	/**
	 * Created with the loader, so results arrive on the looper of the constructing thread.
	 */
	GoodsHandler handler = new GoodsHandler(this);
	/**
	 * Parses the goods response; returns null unless its type is 1 or 2.
	 */
	final DetailSection parseGoods(String content, long playid, long singleid) {
	    try {
            JSONObject json = new JSONObject(content);
            if (json.has("data")) {
                DetailSection data = new DetailSection();
                // beginTime and endTime carry the play and single ids, not times.
                data.beginTime = playid;
                data.endTime = singleid;
                JSONObject object = json.getJSONObject("data");
                data.type = object.optInt("type");
                data.items = new ArrayList<GoodsItem>();
                data.title = object.optString("traceId");
                JSONArray array = object.optJSONArray("contentList");
                // Type 1 keeps items of content type 1 or 2, and type 2 keeps content type 4; any
                // other type returns null. Example: a type 2 reply with content types 1 and 4
                // yields one item.
                if (data.type == 1 || data.type == 2){
                    for (int i=0; i<array.length(); i++) {
                        JSONObject json0 = array.getJSONObject(i);
                        if ((data.type == 1 && (json0.optInt("contentType")==2 || json0.optInt("contentType")==1)) || (data.type == 2 && json0.optInt("contentType") == 4)) {
                            GoodsItem item = new GoodsItem();
                            item.imageUrl = json0.optString("picUrl");
                            item.title = json0.optString("title");
                            item.label = json0.optString("description");
                            item.type = json0.optInt("contentType");
                            item.shopId = json0.optString("bizCode");
                            item.skuId = json0.optString("goodsCode");
                            item.backupLink = json0.optString("extendUrl");
                            item.link = json0.optString("linkUrl");
                            // A missing price becomes 0.
                            item.price = json0.optDouble("price", 0);
                            item.sort = json0.optInt("sort");
                            data.items.add(item);
                        }
                    }
                } else {
                    return null;
                }
                return data;
            }
        } catch (Exception e) {
            // Any parse error, including malformed JSON, is logged and gives null, as does a reply
            // without a data object.
            LogUtils.error("load Shop Goods error");
        }
	    return null;
	}
	
	public void loadGoods(long id, long singleid) {
        // Numbers each request so that GoodsHandler can discard replies from earlier ones.
        requestSeq++;
        ThreadPool.add(new GoodsFetchTask(this, id, singleid, requestSeq));
	}
	
	public void setListener(GoodsCallback listener) {
		this.listener = listener;
	}
}
