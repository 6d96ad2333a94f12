package com.zalnera.android.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zalnera.android.data.follow.ChannelListRequest;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.masslibrary.model.ChannelCategoryList;
import com.zalnera.android.data.masslibrary.model.MusicResult;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.data.model.ActionItem;
import com.zalnera.android.data.model.AdInfo;
import com.zalnera.android.data.model.AppItem;
import com.zalnera.android.data.model.AppList;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.CatalogInfo;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.android.data.model.CategoryNode;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.ChannelProgram;
import com.zalnera.android.data.model.ChannelTab;
import com.zalnera.android.data.model.CloudControlInfo;
import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.data.model.Device;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.FeedbackRequest;
import com.zalnera.android.data.model.GameCategoryItem;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.LiveItem;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.PushInfo;
import com.zalnera.android.data.model.RecommendGroup;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.data.model.RelatedItem;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.model.SeriesItem;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.TitbitGroup;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.VideoListData;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.data.model.live.ProgramQuery;
import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.sports.SportsItem;
import com.zalnera.android.data.model.sports.SportsSource;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.data.privilege.PrivilegeInfo;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.ui.detail.data.DoubanData;
import com.zalnera.androidpad.ui.gamecenter.activityissue.DoingsIssueItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pad's data calls that DataService does not hold: its home, category, rank, search, detail,
 * live, game and user-centre loads, home-media sharing and the carrier's data package.
 * <p>
 * A load asks the service with a GET (the common parameters of {@link ApiUrlHelper} added) and
 * reads the reply's JSON into the models, field by field under the models' own names; a list
 * load reads a JSON array, an object load a JSON object. Each returns null when the call failed
 * (no reply, a status other than 2xx, or a reply that is not of that form).
 */
public class DataProvider {


    static final String FOLLOWED_URL = "http://way.video.example/follow/user/channels";

    /** The channels the user follows (the pad's "my channels"), null when the call failed. */
    public static List<ChannelFollowItem> getFollowedChannels(Context context, String username) {
        Bundle params = new Bundle();
        params.putString("username", username);
        String reply = fetch(context, FOLLOWED_URL, params);
        if (reply == null) {
            return null;
        }
        try {
            return ChannelListRequest.parse(reply);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    static final String SHARE_INFO_URL = "http://api.vip.video.example/homeshare/info";

    /**
     * Whether the user (a user name or account id) has home-media sharing on, and is a VIP. The
     * reply {"errorcode", "enabled", "vip"} gives the info when errorcode is 0; otherwise, or
     * with no reply, null.
     */
    public static ShareInfo getShareInfo(Context context, String user) {
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        try {
            Bundle params = new Bundle();
            params.putString("username", user);
            params.putString("format", "json");
            DataCommon.addBipParam(context, params);
            BaseLocalModel reply = HttpUtils.httpGets(SHARE_INFO_URL, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            if (json.optInt("errorcode", -1) != 0) {
                return null;
            }
            ShareInfo info = new ShareInfo();
            info.enabled = json.optBoolean("enabled");
            info.vip = json.optBoolean("vip");
            return info;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    static final String UNICOM_URL = "http://billing.uc.video.example/unicom/";

    /** A carrier call: the reply is a JSON object whose "result" 0 means done; null otherwise. */
    private static JSONObject unicom(Context context, String api, String key, String value) {
        try {
            Bundle params = new Bundle();
            params.putString(key, value);
            params.putString("deviceid", DataCommon.getDeviceId(context));
            DataCommon.addBipParam(context, params);
            BaseLocalModel reply = HttpUtils.httpGets(UNICOM_URL + api, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            return json.optInt("result", -1) == 0 ? json : null;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /** The data package ordered for the phone number, or null when the call failed. */
    public static OrderInfo getUnicomOrder(Context context, String phone) {
        JSONObject json = unicom(context, "orderinfo", "mobile", phone);
        if (json == null) {
            return null;
        }
        JSONObject order = json.optJSONObject("order");
        if (order == null) {
            order = json;
        }
        OrderInfo info = new OrderInfo();
        info.title = order.optString("title");
        info.subtitle = order.optString("subtitle");
        info.date = order.optString("date");
        info.price = order.optString("price");
        info.status = order.optString("status");
        return info;
    }

    /** Orders the data package for the phone number and keeps the order; true when done. */
    public static boolean orderUnicomPackage(Context context, String phone) {
        JSONObject json = unicom(context, "order", "mobile", phone);
        if (json == null) {
            return false;
        }
        // Status 2 is an order in force, as the order page and its order worker keep it.
        OperatorUtil.saveOrder(context, 2, json.optInt("type"), json.optInt("mode"),
                json.optString("orderid"), json.optString("msg"));
        return true;
    }

    /** Trades the carrier's sign-in code for the phone number and keeps it; true when done. */
    public static boolean bindUnicomAccount(Context context, String code) {
        JSONObject json = unicom(context, "bind", "code", code);
        if (json == null || TextUtils.isEmpty(json.optString("mobile"))) {
            return false;
        }
        OperatorUtil.savePhoneNumber(context, json.optString("mobile"), json.optString("area"));
        return true;
    }

    // ---- requests and replies ----

    /** The lists' page size where a caller names none. */
    static final int PAGE_SIZE = 30;

    static final String EPG_URL = "http://" + DataCommon.EPG_HOST + "/pad/";
    static final String COVER_URL = "http://" + DataCommon.COVER_HOST + "/pad/";
    static final String LIVE_URL = "http://" + DataCommon.LIVE_HOST + "/api/pad/";
    static final String SEARCH_URL = "http://searchapi.video.example/query/";
    static final String SPORTS_URL = "http://sports.mobile.example/pad/";
    static final String SOCIAL_URL = com.zalnera.android.data.social.SocialApi.URL;
    static final String VIP_URL = "https://vip.service.example/";

    /** Dates of the replies, as the app writes them everywhere else. */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * The reply to a GET of url with params and the common parameters; null when the call failed:
     * no reply, a status other than 2xx, or an empty one.
     */
    static String fetch(Context context, String url, Bundle params) {
        Bundle query = params == null ? new Bundle() : new Bundle(params);
        query.putString("platform", String.valueOf(DataCommon.platform));
        ApiUrlHelper.appendParams(query, context);
        String token = AccountPreferences.getLoginToken(context);
        if (AccountPreferences.getLogin(context) && !TextUtils.isEmpty(token)) {
            query.putString("username", AccountPreferences.getUsername(context));
            query.putString("token", token);
        }
        try {
            return replyText(HttpUtils.httpGets(url, query));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    /** The same as {@link #fetch} with a POST. */
    static String post(Context context, String url, Bundle params) {
        Bundle form = params == null ? new Bundle() : new Bundle(params);
        ApiUrlHelper.appendParams(form, context);
        try {
            return replyText(HttpUtils.httpPost(url, form));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    private static String replyText(BaseLocalModel reply) {
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300
                || TextUtils.isEmpty(reply.getData())) {
            return null;
        }
        return reply.getData();
    }

    /**
     * The reply read as type; null for no reply or one that is not of that form. rows name the
     * models' untyped list members and what they hold, as triples: the model class, the member's
     * name and the row class (the pad's list models keep their rows in untyped lists).
     */
    static <T> T read(String reply, Type type, Object... rows) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        Gson gson = GSON;
        if (rows.length > 0) {
            final Map<Class<?>, Map<String, Class<?>>> members = new HashMap<Class<?>, Map<String, Class<?>>>();
            for (int i = 0; i + 2 < rows.length; i += 3) {
                Map<String, Class<?>> of = members.get(rows[i]);
                if (of == null) {
                    of = new HashMap<String, Class<?>>();
                    members.put((Class<?>) rows[i], of);
                }
                of.put((String) rows[i + 1], (Class<?>) rows[i + 2]);
            }
            gson = GSON.newBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <R> TypeAdapter<R> create(final Gson g, TypeToken<R> token) {
                    final Map<String, Class<?>> lists = members.get(token.getRawType());
                    if (lists == null) {
                        return null;
                    }
                    final TypeAdapter<R> plain = g.getDelegateAdapter(this, token);
                    return new TypeAdapter<R>() {
                        @Override
                        public void write(JsonWriter out, R value) throws IOException {
                            plain.write(out, value);
                        }

                        @Override
                        public R read(JsonReader in) throws IOException {
                            JsonElement tree = JsonParser.parseReader(in);
                            R model = plain.fromJsonTree(tree);
                            if (model != null && tree.isJsonObject()) {
                                for (Map.Entry<String, Class<?>> list : lists.entrySet()) {
                                    JsonElement array = tree.getAsJsonObject().get(list.getKey());
                                    if (array != null && array.isJsonArray()) {
                                        setMember(model, list.getKey(), g.fromJson(array,
                                                TypeToken.getParameterized(ArrayList.class, list.getValue()).getType()));
                                    }
                                }
                            }
                            return model;
                        }
                    };
                }
            }).create();
        }
        try {
            return gson.fromJson(reply, type);
        } catch (Exception e) {
            LogUtils.error("reply not read as " + type + ": " + e);
            return null;
        }
    }

    /** Sets the model's member of that name (declared in its class or a superclass). */
    private static void setMember(Object model, String name, Object value) {
        for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(model, value);
                return;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
        }
    }

    /** A JSON array of item rows; null when the reply is not one. */
    static <T> ArrayList<T> readList(String reply, Class<T> item) {
        return read(reply, TypeToken.getParameterized(ArrayList.class, item).getType());
    }

    static Bundle params(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                b.putString(keyValues[i], keyValues[i + 1]);
            }
        }
        return b;
    }

    /** An action's reply {"errorcode": 0, ...}; the object when the action was done, else null. */
    static JSONObject done(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            return json.optInt("errorcode", -1) == 0 ? json : null;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    // ---- home and recommend ----

    /** The types the recommend screen asks its covers by. */
    public static ArrayList<Category> getCoverCategories(Context context) {
        return readList(fetch(context, COVER_URL + "covertypes.api", null), Category.class);
    }

    /** The types the recommend screen asks its videos by. */
    public static ArrayList<Category> getRecommendCategories(Context context) {
        return readList(fetch(context, COVER_URL + "recommendtypes.api", null), Category.class);
    }

    public static ArrayList<CoverItem> getCovers(Context context, String categoryId) {
        return readList(fetch(context, COVER_URL + "covers.api", params("type", categoryId)), CoverItem.class);
    }

    public static ArrayList<VideoInfo> getRecommendVideos(Context context, String categoryId) {
        return readList(fetch(context, COVER_URL + "recommend.api", params("type", categoryId)), VideoInfo.class);
    }

    /** The pushed entries the recommend screen shows as buttons. */
    public static ArrayList<PushInfo> getPushInfos(Context context) {
        return readList(fetch(context, COVER_URL + "push.api", null), PushInfo.class);
    }

    /**
     * The text ads of the recommend screen, by who sees them: the reply {"1": {"url"}, ...} keys 1
     * everyone, 2 guests, 3 and 4 signed-in users without and with sharing.
     */
    public static Map<Integer, AdInfo> getTextAds(Context context) {
        return read(fetch(context, COVER_URL + "textads.api", null), new TypeToken<HashMap<Integer, AdInfo>>() {
        }.getType());
    }

    /** The app's server switches; its recommend entries are RecommendItems. */
    public static CloudControlInfo getCloudControl(Context context) {
        return read(fetch(context, COVER_URL + "cloudcontrol.api", params("ver", DataCommon.getVersionName(context))),
                CloudControlInfo.class,
                CloudControlInfo.class, "recommendItems", RecommendItem.class);
    }

    /** The covers of the cms recommend page. */
    public static ArrayList<AppItem> getRecommendCovers(Context context) {
        return readList(fetch(context, COVER_URL + "cms/covers.api", null), AppItem.class);
    }

    /** The groups of the cms recommend page, each with its channels. */
    public static ArrayList<RecommendGroup> getRecommendGroups(Context context) {
        return readList(fetch(context, COVER_URL + "cms/groups.api", null), RecommendGroup.class);
    }

    /** The apps shown under the recommend page: {"apps": [...]}. */
    public static AppList getRecommendApps(Context context) {
        return read(fetch(context, COVER_URL + "apps.api", null), AppList.class);
    }

    /** An app's page by its id (name, version, developer, size, downloads, description, icon, address, screenshots). */
    public static AppInfo getAppDetail(Context context, String id) {
        return read(fetch(context, COVER_URL + "appdetail.api", params("id", id)), AppInfo.class);
    }

    /** The must-have apps of the app recommend screen: {"apps": [...]}. */
    public static AppList getMustApps(Context context) {
        return read(fetch(context, COVER_URL + "mustapps.api", null), AppList.class);
    }

    /** The events of the watch-action screen. */
    public static ArrayList<ActionItem> getActions(Context context) {
        return readList(fetch(context, COVER_URL + "actions.api", null), ActionItem.class);
    }

    /** The page this device's maker offers after the manual, or null if it offers none. */
    public static Device getMerchantDevice(Context context) {
        Device device = read(fetch(context, COVER_URL + "merchant.api",
                params("manufacturer", Build.MANUFACTURER, "model", Build.MODEL)), Device.class);
        return device == null || TextUtils.isEmpty(device.id) && TextUtils.isEmpty(device.image) ? null : device;
    }

    /** Sends the feedback form: the server's id for it, -1 when it was not taken. */
    public static int submitFeedback(Context context, FeedbackRequest request) {
        if (request == null) {
            return -1;
        }
        Bundle form = params("contact", request.getContact(), "content", request.getContent(),
                "type", request.getType(), "deviceid", request.getDeviceId(), "userid", request.getUserId(),
                "username", request.getUsername(), "login", request.isLoggedIn() ? "1" : "0");
        JSONObject json = done(post(context, COVER_URL + "feedback.api", form));
        return json == null ? -1 : json.optInt("id", -1);
    }

    // ---- channel types, categories and ranks ----

    /** The values a channel type filters by: {"catalog": [...], "area": [...], "year": [...]}. */
    public static CatalogInfo getCatalog(Context context, int channelType) {
        return parseCatalog(fetch(context, EPG_URL + "catalog.api", params("type", String.valueOf(channelType))));
    }

    static CatalogInfo parseCatalog(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            CatalogInfo info = new CatalogInfo();
            for (String name : new String[] { "catalog", "area", "year" }) {
                JSONArray array = json.optJSONArray(name);
                String[] values = new String[array == null ? 0 : array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.optString(i);
                }
                info.putFilter(name, values);
            }
            return info;
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    /**
     * One page of a channel type's videos: filters {catalog, area, year} ("" or null for all),
     * sort one of the sort codes. The reply {"total": pages, "items": [video...]}.
     */
    public static VideoListData getVideoList(Context context, int channelType, int page, String[] filters,
            SortType sort) {
        Bundle b = params("type", String.valueOf(channelType), "s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE), "order", sort == null ? null : sort.toString());
        String[] names = { "catalog", "area", "year" };
        for (int i = 0; filters != null && i < filters.length && i < names.length; i++) {
            if (!TextUtils.isEmpty(filters[i])) {
                b.putString(names[i], filters[i]);
            }
        }
        return read(fetch(context, EPG_URL + "list.api", b), VideoListData.class, VideoListData.class, "items",
                VideoInfo.class);
    }

    /** The categories of the category grid. */
    public static ArrayList<CategoryParam> getCategories(Context context) {
        return readList(fetch(context, EPG_URL + "categories.api", null), CategoryParam.class);
    }

    /**
     * A page of a category's channels; params hold the type, the filter's choices, "s" (page) and
     * "c" (page size). The reply a search result whose items are channels.
     */
    public static SearchResult getCategoryChannels(Context context, Bundle params) {
        return read(fetch(context, EPG_URL + "channels.api", params), SearchResult.class, SearchResult.class,
                "items", ChannelInfo2.class);
    }

    /** The filter tree treeId names: its groups, each with its categories. */
    public static List<CategoryGroup> getCategoryTree(Context context, String treeId) {
        return readList(fetch(context, EPG_URL + "tree.api", params("treeid", treeId)), CategoryGroup.class);
    }

    /** The sub-categories of a category, each with its own children. */
    public static ArrayList<CategoryNode> getCategoryTree(Context context, int category) {
        return read(fetch(context, EPG_URL + "subtree.api", params("type", String.valueOf(category))),
                TypeToken.getParameterized(ArrayList.class, CategoryNode.class).getType(), CategoryNode.class,
                "children", CategoryNode.class);
    }

    /** The tabs of a VIP channel, each with its channels. */
    public static ArrayList<ChannelTab> getChannelTabs(Context context, int channelId) {
        return readList(fetch(context, EPG_URL + "viptabs.api", params("id", String.valueOf(channelId))),
                ChannelTab.class);
    }

    /** The covers of the VIP screen. */
    public static ArrayList<CoverItem> getVipCoverItems(Context context) {
        return readList(fetch(context, COVER_URL + "vipcovers.api", null), CoverItem.class);
    }

    /** The category tree of a VIP type: its groups of channels. */
    public static ArrayList<ChannelGroup> getChannelGroups(Context context, int typeId) {
        return readList(fetch(context, EPG_URL + "vipgroups.api", params("type", String.valueOf(typeId))),
                ChannelGroup.class);
    }

    /** The ranking of a category for a period: "day", "week" or "month". */
    public static ArrayList<ChannelInfo2> getRankList(Context context, int categoryId, String period) {
        return readList(fetch(context, EPG_URL + "rank.api", params("type", String.valueOf(categoryId),
                "period", period)), ChannelInfo2.class);
    }

    // ---- search ----

    /** One page of the videos that match keyword: {"total": results, "items": [video...]}. */
    public static VideoListData searchVideos(Context context, String keyword, int type, int page, int pageSize,
            int searchType) {
        return read(fetch(context, SEARCH_URL + "videos.api", params("kw", keyword, "type", String.valueOf(type),
                "s", String.valueOf(page), "c", String.valueOf(pageSize), "searchtype", String.valueOf(searchType))),
                VideoListData.class, VideoListData.class, "items", VideoInfo.class);
    }

    /**
     * One page of the results for keyword in the type tab typeIndex: the channels (filter 0) or
     * the videos (1), both as channel rows.
     */
    public static SearchResult searchResults(Context context, String keyword, int pageNum, int typeIndex,
            int filter) {
        return read(fetch(context, SEARCH_URL + "search.api", params("kw", keyword, "s", String.valueOf(pageNum),
                "c", String.valueOf(PAGE_SIZE), "type", String.valueOf(typeIndex), "filter", String.valueOf(filter))),
                SearchResult.class, SearchResult.class, "items", ChannelInfo2.class);
    }

    /** A page of the live videos that match keyword. */
    public static ArrayList<VideoItem> searchLiveVideos(Context context, String keyword, int page) {
        return readList(fetch(context, SEARCH_URL + "live.api", params("kw", keyword, "s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), VideoItem.class);
    }

    // ---- detail ----

    /** The full channel behind a channel row (by its id, or its vid where it has no id). */
    public static ChannelInfo getChannelInfo(Context context, ChannelInfo2 channel) {
        if (channel == null) {
            return null;
        }
        long id = channel.getId() != 0 ? channel.getId() : channel.getVid();
        return read(fetch(context, EPG_URL + "detail.api", params("vid", String.valueOf(id))), ChannelInfo.class);
    }

    /** The videos of one episode of a virtual channel. */
    public static ArrayList<VideoInfo> getEpisodeVideos(Context context, ChannelInfo channel, EpisodeInfo episode) {
        if (channel == null || episode == null) {
            return null;
        }
        return readList(fetch(context, EPG_URL + "episode.api", params("vid", String.valueOf(channel.getVid()),
                "episode", String.valueOf(episode.id))), VideoInfo.class);
    }

    /** One page of a feature list (top films, top series) of a content type and id. */
    public static List<SeriesItem> getFeatureList(Context context, String contentType, String contentId, int page,
            int pageSize) {
        return readList(fetch(context, EPG_URL + "feature.api", params("contenttype", contentType,
                "contentid", contentId, "s", String.valueOf(page), "c", String.valueOf(pageSize))), SeriesItem.class);
    }

    /** The channel rows of the ids, by id. */
    public static HashMap<Long, ChannelInfo2> getChannels(Context context, Set<Long> ids) {
        if (ids == null) {
            return null;
        }
        HashMap<Long, ChannelInfo2> channels = new HashMap<Long, ChannelInfo2>();
        if (ids.isEmpty()) {
            return channels;
        }
        ArrayList<ChannelInfo2> rows = readList(fetch(context, EPG_URL + "channellist.api",
                params("ids", TextUtils.join(",", ids))), ChannelInfo2.class);
        if (rows == null) {
            return null;
        }
        for (ChannelInfo2 row : rows) {
            if (row != null) {
                channels.put(row.getId(), row);
            }
        }
        return channels;
    }

    /** A page of the subscribed channels' feed: the videos of them the user watched. */
    public static List<HistoryItem> getHistoryItems(Context context, int page) {
        return readList(fetch(context, EPG_URL + "subscribe/watched.api", params("s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), HistoryItem.class);
    }

    /** A page of the subscribed channels' feed: their new entries. */
    public static List<HistoryEntry> getHistoryEntries(Context context, int page) {
        return readList(fetch(context, EPG_URL + "subscribe/updates.api", params("s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), HistoryEntry.class);
    }

    /** The Douban posts about a video. */
    public static DoubanData getDoubanData(Context context, int doubanId) {
        String reply = fetch(context, EPG_URL + "douban.api", params("id", String.valueOf(doubanId)));
        if (reply == null) {
            return null;
        }
        try {
            return DoubanData.parse(new JSONObject(reply));
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    public static List<RelatedItem> getRelatedItems(Context context, ChannelInfo channel) {
        if (channel == null) {
            return null;
        }
        return readList(fetch(context, EPG_URL + "related.api", params("vid", String.valueOf(channel.getVid()))),
                RelatedItem.class);
    }

    /** The titbits of a channel: {"interactive": [...], "trailers": [...], "bonus": [...]}. */
    public static TitbitGroup getTitbits(Context context, ChannelInfo channel) {
        if (channel == null) {
            return null;
        }
        return read(fetch(context, EPG_URL + "titbits.api", params("vid", String.valueOf(channel.getVid()))),
                TitbitGroup.class);
    }

    public static VideoInfo getVideo(Context context, String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        return read(fetch(context, EPG_URL + "video.api", params("vid", vid)), VideoInfo.class);
    }

    // ---- live ----

    public static ArrayList<LiveVideo> getLiveChannels(Context context) {
        return readList(fetch(context, LIVE_URL + "channels", null), LiveVideo.class);
    }

    /** A channel's programmes of a day (yyyy-MM-dd). */
    public static ArrayList<LivePragram> getLivePrograms(Context context, LiveVideo channel, String day) {
        if (channel == null) {
            return null;
        }
        return getLivePrograms(context, String.valueOf(channel.getId()), day);
    }

    /** The programmes of a day (yyyy-MM-dd) of the channel of that id; null when the request failed. */
    public static ArrayList<LivePragram> getLivePrograms(Context context, String channelId, String day) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        return readList(fetch(context, LIVE_URL + "programs", params("id", channelId, "date", day)),
                LivePragram.class);
    }

    /** A page of the live channels of a type (a LiveChannelType's name). */
    public static ArrayList<VideoItem> getLiveVideos(Context context, String typeName, int page) {
        return readList(fetch(context, LIVE_URL + "videos", params("type", typeName, "s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), VideoItem.class);
    }

    /** A page of the live programmes of a channel. */
    public static ArrayList<LiveItem> getLiveItems(Context context, String channelName, int page) {
        return readList(fetch(context, LIVE_URL + "items", params("channel", channelName, "s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), LiveItem.class);
    }

    /** A channel's programme guide, from its own url. */
    public static ArrayList<RecommendItem> getPrograms(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return readList(fetch(context, url, null), RecommendItem.class);
    }

    /** The recommended programmes of a channel. */
    public static ArrayList<RecommendItem> getLiveRecommends(Context context, String channelName) {
        return readList(fetch(context, LIVE_URL + "recommend", params("channel", channelName)), RecommendItem.class);
    }

    /** The programmes of the channels of a channel list. */
    public static ArrayList<ChannelProgram> getChannelPrograms(Context context, String channelListId) {
        return readList(fetch(context, LIVE_URL + "channelprograms", params("id", channelListId)),
                ChannelProgram.class);
    }

    /** The sports or game programmes of the query. */
    public static ArrayList<ProgramItem> getProgramItems(Context context, ProgramQuery query) {
        if (query == null) {
            return null;
        }
        return readList(fetch(context, SPORTS_URL + "programs", params("type", query.type)), ProgramItem.class);
    }

    /** A page of the sports or game matches of the source. */
    public static ArrayList<SportsItem> getSportsItems(Context context, SportsSource source, int page) {
        if (source == null) {
            return null;
        }
        return readList(fetch(context, SPORTS_URL + "matches", params("type", source.type, "s", String.valueOf(page),
                "c", String.valueOf(PAGE_SIZE))), SportsItem.class);
    }

    // ---- games ----

    /** The games of a nav of the category screen. */
    public static ArrayList<GameItem> getGameItems(Context context, String navId) {
        return readList(fetch(context, COVER_URL + "game/list.api", params("nav", navId)), GameItem.class);
    }

    public static ArrayList<GameItem> getRecommendGames(Context context) {
        return readList(fetch(context, COVER_URL + "game/recommend.api", null), GameItem.class);
    }

    /** The games with new servers. */
    public static ArrayList<GameItem> getNewServerGames(Context context) {
        return readList(fetch(context, COVER_URL + "game/newserver.api", null), GameItem.class);
    }

    /** The game categories of the game store (key and name each). */
    public static ArrayList<GameCategoryItem> getGameCategories(Context context) {
        return readList(fetch(context, COVER_URL + "game/categories.api", null), GameCategoryItem.class);
    }

    /** The recommended games of the game store's cover. */
    public static ArrayList<RecommendItem> getGameCovers(Context context) {
        return readList(fetch(context, COVER_URL + "game/cover.api", null), RecommendItem.class);
    }

    /** The ads of the game store, each with its id, priority and time span. */
    public static ArrayList<com.zalnera.android.vas.model.AdItem> getGameStoreAds(Context context) {
        return readList(fetch(context, COVER_URL + "game/ads.api", null), com.zalnera.android.vas.model.AdItem.class);
    }

    /** The game events. */
    public static ArrayList<DoingsIssueItem> getGameDoings(Context context) {
        return readList(fetch(context, COVER_URL + "game/doings.api", null), DoingsIssueItem.class);
    }

    // ---- user centre ----

    /** The user's remaining free data of the carrier's package, as the carrier words it. */
    public static String getFlowBalance(Context context) {
        JSONObject json = unicom(context, "balance", "mobile", OperatorUtil.getPhoneNumber(context));
        return json == null ? null : json.optString("balance", null);
    }

    /** The privileges of a user. */
    public static ArrayList<PrivilegeInfo> getPrivilegeInfos(Context context, String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        return readList(fetch(context, VIP_URL + "privilege/list", params("username", username)),
                PrivilegeInfo.class);
    }

    /** Follows the user (follow) or stops following; true when done. */
    public static boolean follow(Context context, String userId, boolean follow) {
        if (TextUtils.isEmpty(userId) || !AccountPreferences.getLogin(context)) {
            return false;
        }
        return done(post(context, SOCIAL_URL + (follow ? "follow" : "unfollow"),
                params("uid", userId, "username", AccountPreferences.getUsername(context),
                        "token", AccountPreferences.getLoginToken(context)))) != null;
    }

    /** How many the user follows and how many follow the user: {following, fans}; null when unknown. */
    public static int[] getWeiboCounts(Context context, String userId) {
        JSONObject json = done(fetch(context, SOCIAL_URL + "counts", params("uid", userId)));
        return json == null ? null : new int[] { json.optInt("following"), json.optInt("fans") };
    }

    /**
     * How the signed-in user stands to the user: the reply's "relation" (0 none, 1 following),
     * -1 when unknown.
     */
    public static int getUserRelation(Context context, String userId) {
        JSONObject json = done(fetch(context, SOCIAL_URL + "relation", params("uid", userId)));
        return json == null ? -1 : json.optInt("relation", -1);
    }

    /** A user's details: {"id", "nickname", "avatar", ...}. */
    public static UserInfo getSocialUser(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return read(fetch(context, SOCIAL_URL + "user", params("uid", userId)), UserInfo.class);
    }

    // ---- outside searches ----

    /**
     * A page of the outside video search for keyword in a source (mode 1 to 3): {"items":
     * [{"title", "url", "parts": {"1": url, ...}}]}; an item with parts is a MultiPartVideoItem.
     */
    public static com.zalnera.android.data.qsp.model.ChannelCategoryList searchVideos(Context context, int mode,
            String keyword, int pageIndex) {
        return parseOutsidePage(fetch(context, SEARCH_URL + "outside.api", params("kw", keyword,
                "source", String.valueOf(mode), "s", String.valueOf(pageIndex), "c", String.valueOf(PAGE_SIZE))));
    }

    static com.zalnera.android.data.qsp.model.ChannelCategoryList parseOutsidePage(String reply) {
        JSONArray items = items(reply);
        if (items == null) {
            return null;
        }
        com.zalnera.android.data.qsp.model.ChannelCategoryList page = new com.zalnera.android.data.qsp.model.ChannelCategoryList();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o != null) {
                page.getItems().add(GSON.fromJson(o.toString(), o.has("parts")
                        ? com.zalnera.android.data.qsp.model.MultiPartVideoItem.class
                        : com.zalnera.android.data.qsp.model.VideoItem.class));
            }
        }
        return page;
    }

    /**
     * A page (from the item index given) of the mass library's videos for keyword in a source:
     * {"total", "items": [{"title", "url", "imageUrl", "hits", ..., "episodes": {"1": url, ...}}]};
     * a video with episodes is a MultiPartVideoItem.
     */
    public static ChannelCategoryList searchMassVideos(Context context, String keyword, int pageIndex,
            int sourceType) {
        String reply = fetch(context, SEARCH_URL + "mass/videos.api", params("kw", keyword,
                "source", String.valueOf(sourceType), "s", String.valueOf(pageIndex), "c", String.valueOf(PAGE_SIZE)));
        JSONArray items = items(reply);
        if (items == null) {
            return null;
        }
        ChannelCategoryList page = new ChannelCategoryList();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o != null) {
                page.getItems().add(GSON.fromJson(o.toString(), o.has("episodes")
                        ? com.zalnera.android.data.masslibrary.model.MultiPartVideoItem.class
                        : com.zalnera.android.data.masslibrary.model.VideoItem.class));
            }
        }
        page.setTotal(total(reply, page.getItems().size()));
        return page;
    }

    /** A page of the mass library's songs for keyword: {"total", "items": [{"title", "singer", ...}]}. */
    public static MusicResult searchMassMusic(Context context, String keyword, int pageIndex) {
        String reply = fetch(context, SEARCH_URL + "mass/music.api", params("kw", keyword,
                "s", String.valueOf(pageIndex), "c", String.valueOf(PAGE_SIZE)));
        JSONArray items = items(reply);
        if (items == null) {
            return null;
        }
        MusicResult page = new MusicResult();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o != null) {
                page.getItems().add(GSON.fromJson(o.toString(), com.zalnera.android.data.masslibrary.model.ProgramItem.class));
            }
        }
        page.setTotal(total(reply, page.getItems().size()));
        return page;
    }

    /** The "items" array of a reply object; null when there is none. */
    private static JSONArray items(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            return new JSONObject(reply).optJSONArray("items");
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return null;
        }
    }

    private static int total(String reply, int fallback) {
        try {
            return new JSONObject(reply).optInt("total", fallback);
        } catch (Exception e) {
            return fallback;
        }
    }
}
