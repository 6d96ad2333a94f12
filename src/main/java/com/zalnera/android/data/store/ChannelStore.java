package com.zalnera.android.data.store;

import android.content.Context;

import com.zalnera.android.data.database.RecommendCache;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.data.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pad's view of the channels' categories kept on the device: the channel types and their tiles
 * of RecommendCache (the store the phone's category editor uses), a tile's display mark being the
 * category's shown (1) or hidden (0).
 */
public class ChannelStore {

    private final RecommendCache cache;

    public ChannelStore(Context context) {
        cache = new RecommendCache(context);
    }

    /** The channel's category list as stored, or null when none is. */
    public CategoryList getCategoryList(String channelId) {
        Channel channel = channelId == null ? null : cache.findChannel(channelId);
        if (channel == null) {
            return null;
        }
        ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
        for (Channel.P p : channel.pList) {
            items.add(new CategoryItem(p.getCid(), p.getTitle(), p.getImg(), p.getEditable(), p.getDisplay()));
        }
        return new CategoryList(channel.getId(), channel.getName(), channel.getImgtype(), items);
    }

    /** Stores the user's choice, shown (1) or hidden (0), for each category id of the channel. */
    public void saveRecommends(String channelId, HashMap<String, Integer> selection) {
        for (Map.Entry<String, Integer> e : selection.entrySet()) {
            cache.updateChannelDisplay(channelId, e.getKey(), e.getValue());
        }
    }
}
