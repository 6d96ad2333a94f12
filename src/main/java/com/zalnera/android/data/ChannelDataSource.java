package com.zalnera.android.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.FilterMap;
import com.zalnera.android.data.model.NavItem;
import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.SearchCategory;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.model.SortRank;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.filter.Category;
import com.zalnera.android.data.model.filter.CategoryItem;
import com.zalnera.android.data.model.filter.FilterGroup;
import com.zalnera.android.data.model.sports.SportsData;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The TV screens' loads: search, the channels' lists and filters, the sports lists, the home
 * screen's rows, a channel's detail, the address a video plays from and, for the pad's old
 * player, a channel's play info. As {@link DataProvider}'s
 * loads, each asks the service and reads its JSON reply into the models; null when the call
 * failed.
 */
public class ChannelDataSource {

    static final String TV_URL = "http://" + DataCommon.EPG_HOST + "/tv/";
    static final String PLAY_URL = "http://" + DataCommon.PLAY_HOST + "/tv/playurl.api";

    private static ChannelDataSource instance;

    private final Context context;

    private ChannelDataSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ChannelDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDataSource(context);
        }
        return instance;
    }

    private String fetch(String api, Bundle params) {
        return DataProvider.fetch(context, TV_URL + api, params);
    }

    private static Bundle page(int page, int count) {
        Bundle b = new Bundle();
        b.putString("s", String.valueOf(page));
        b.putString("c", String.valueOf(count));
        return b;
    }

    /** The chosen filter values, in their order ("" where none is chosen). */
    private static void putFilters(Bundle b, String[] filters) {
        if (filters != null && filters.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < filters.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(filters[i] == null ? "" : filters[i]);
            }
            b.putString("filters", sb.toString());
        }
    }

    /**
     * A page of the search for key: its channels (items), programmes and videos, the type tabs
     * (categories, filters) with their counts, and with shownav the hot words.
     */
    public SearchResult search(int page, int count, String key, int sortType, int searchType, int shownav, int type,
            int contentType) {
        Bundle b = page(page, count);
        b.putString("kw", key);
        b.putString("sort", String.valueOf(sortType));
        b.putString("searchtype", String.valueOf(searchType));
        b.putString("shownav", String.valueOf(shownav));
        b.putString("type", String.valueOf(type));
        b.putString("contenttype", String.valueOf(contentType));
        return DataProvider.read(DataProvider.fetch(context, DataProvider.SEARCH_URL + "tv/search.api", b),
                SearchResult.class, SearchResult.class, "items", ChannelItem.class, SearchResult.class, "programs",
                VideoInfo.class, SearchResult.class, "videos", VideoInfo.class, SearchResult.class, "filters",
                SearchCategory.class);
    }

    /** The filter values of a channel: "catalog", "area", "year" (and so on) to their values. */
    public FilterMap getFilterMap(int navType) {
        String reply = fetch("filters.api", DataProvider.params("type", String.valueOf(navType)));
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            FilterMap map = new FilterMap();
            for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                String name = keys.next();
                JSONArray array = json.optJSONArray(name);
                if (array == null) {
                    continue;
                }
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.optString(i);
                }
                map.getMap().put(name, values);
            }
            return map;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    /** A page of a channel's videos, filtered and sorted; its filters are the channel's categories. */
    public SearchResult getChannelList(int navType, int page, int count, SortType sort, String[] filters) {
        Bundle b = page(page, count);
        b.putString("type", String.valueOf(navType));
        if (sort != null) {
            b.putString("order", sort.toString());
        }
        putFilters(b, filters);
        return DataProvider.read(fetch("list.api", b), SearchResult.class, SearchResult.class, "items",
                VideoInfo.class, SearchResult.class, "filters", Category.class, Category.class, "items",
                CategoryItem.class);
    }

    /** A page of the sports channel's list; its filters are the sports filter groups. */
    public SearchResult getSportsList(int navId, int page, int count, SortRank sort, String[] filterIds) {
        Bundle b = page(page, count);
        b.putString("nav", String.valueOf(navId));
        if (sort != null) {
            b.putString("order", sort.toString());
        }
        putFilters(b, filterIds);
        return DataProvider.read(fetch("sports/list.api", b), SearchResult.class, SearchResult.class, "items",
                ChannelItem.class, SearchResult.class, "filters", FilterGroup.class);
    }

    /** The sports categories. */
    public ArrayList<NavItem> getSportsCategories() {
        return DataProvider.readList(fetch("sports/categories.api", null), NavItem.class);
    }

    /** A page of a sports category: {"paging": {"totalCount"}, "items": [...], "filterGroups": [...]}. */
    public SportsData getSportsData(int navId, int page, SortType sort, String[] filters) {
        Bundle b = page(page, DataProvider.PAGE_SIZE);
        b.putString("nav", String.valueOf(navId));
        if (sort != null) {
            b.putString("order", sort.toString());
        }
        putFilters(b, filters);
        return DataProvider.read(fetch("sports/data.api", b), SportsData.class);
    }

    /** The home screen's recommended channels (the first is featured). */
    public ArrayList<ChannelItem> getRecommendItems() {
        return DataProvider.readList(fetch("recommend.api", null), ChannelItem.class);
    }

    /** The channels of the home screen's bottom row. */
    public ArrayList<Navigator> getNavigators() {
        return DataProvider.readList(fetch("navigators.api", null), Navigator.class);
    }

    /** A channel's detail, with its episodes. */
    public OnDemandVideo getChannelDetail(long channelId) {
        return DataProvider.read(fetch("detail.api", DataProvider.params("id", String.valueOf(channelId))),
                OnDemandVideo.class);
    }

    /** A channel for the old detail page, with its programmes (items). */
    public Album getAlbum(long id) {
        return DataProvider.read(fetch("album.api", DataProvider.params("id", String.valueOf(id))), Album.class,
                Album.class, "items", Episode.class);
    }

    /**
     * The play info of a channel for the pad's old player: DataService's box-play request with
     * params as its play type (ChannelInfo.buildParams), sessionId as the vvid, and the network
     * (a ConnectivityManager type) as "3g" or "wifi"; the platform is the request path's. Null
     * when the request failed or the reply names no channel.
     */
    public ChannelInfo getBoxPlay(String channelId, String params, String sessionId, String platform,
            boolean virtualMode, boolean audioOnly, int networkType) {
        BoxPlay2 reply = DataService.get(context).getBoxPlayReply(channelId, params, sessionId, virtualMode,
                audioOnly, networkType == ConnectivityManager.TYPE_MOBILE ? "3g" : "wifi");
        return reply.channel == null ? null : ChannelInfo.fromBoxPlay(reply);
    }

    /** The address a video plays from in a source: the reply's "url"; null when there is none. */
    public String getPlayUrl(String channelId, String videoId, String type, int sourceType) {
        String reply = DataProvider.fetch(context, PLAY_URL, DataProvider.params("channel", channelId,
                "vid", videoId, "type", type, "source", String.valueOf(sourceType)));
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            String url = new JSONObject(reply).optString("url");
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }
}
