package com.zalnera.android.data.follow;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the channels related to an entertainment channel. The reply is {"err": 0, "data":
 * [{"channelId", "name", "type", "imageUrl", "followCount", "intro", "keyword", "isf"}]}.
 */
public class ChannelListRequest {

    static final String URL = "http://way.video.example/follow/channels";

    public String type;
    public String platform;
    public String channelId;
    public String page;
    public String pageSize;
    public String osVersion;
    public String deviceId;

    /** The page's channels (empty when it has none), or null when the call failed. */
    public List<ChannelFollowItem> load(Context context) throws Exception {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("platform", platform);
        b.putString("cid", channelId);
        b.putString("page", page);
        b.putString("ps", pageSize);
        b.putString("osv", osVersion);
        b.putString("deviceid", deviceId);
        DataCommon.addBipParam(context, b);
        BaseLocalModel reply = HttpUtils.httpGets(URL, b);
        if (reply == null || reply.getData() == null) {
            return null;
        }
        return parse(reply.getData());
    }

    /** The channels of a follow reply ({err, data: [...]}), or null when it says it failed. */
    public static List<ChannelFollowItem> parse(String reply) throws JSONException {
        JSONObject json = new JSONObject(reply);
        if (json.optInt("err", -1) != 0) {
            return null;
        }
        List<ChannelFollowItem> items = new ArrayList<ChannelFollowItem>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            ChannelFollowItem item = new ChannelFollowItem();
            item.channelId = o.optString("channelId");
            item.name = o.optString("name");
            item.type = o.optInt("type");
            item.imageUrl = o.optString("imageUrl");
            item.followCount = o.optString("followCount");
            item.intro = o.optString("intro");
            item.keyword = o.optString("keyword");
            item.isf = o.optInt("isf");
            items.add(item);
        }
        return items;
    }
}
