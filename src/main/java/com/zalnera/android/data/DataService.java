/*
 * Collects the app's network data calls behind one facade: each public method builds a Bundle or
 * query string from its arguments plus login state read from AccountPreferences, passes it to a
 * handler, loader or HttpUtils, and returns the parsed model. Many methods catch every exception,
 * log it and return null or a default object, so callers have to test results rather than rely on
 * exceptions. Instances come from get() and wrap only the application context; the only static
 * state is the release channel, written by setReleaseChannel and appended to module and
 * app-recommend URLs. EPG lookups walk ordered host lists, and getVirtualChannel stores the last
 * working host through ConfigUtil so the next call tries it first.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.config.download.control.LastControlSupport;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.RecommendCache;
import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.handler.AppMustRecommandHandler;
import com.zalnera.android.data.handler.AppMustRecommandListHandler;
import com.zalnera.android.data.handler.BaseContextHandler;
import com.zalnera.android.data.handler.CMSLiveListHandler;
import com.zalnera.android.data.handler.ChannelDetailInfoLoader;
import com.zalnera.android.data.handler.ChannelListDetailLoader;
import com.zalnera.android.data.handler.ChannelListRequest;
import com.zalnera.android.data.handler.ChannelXmlParser;
import com.zalnera.android.data.handler.CollectionHandler;
import com.zalnera.android.data.handler.CoverListHandler;
import com.zalnera.android.data.handler.DataMiningHandler;
import com.zalnera.android.data.handler.DataMiningRequest;
import com.zalnera.android.data.handler.EpisodeDetailHandler;
import com.zalnera.android.data.handler.FeatureListHandler;
import com.zalnera.android.data.handler.LiveListHandler;
import com.zalnera.android.data.handler.LiveParadeHandler;
import com.zalnera.android.data.handler.LoginNameCheckHandler;
import com.zalnera.android.data.handler.MtbuTVListHandler;
import com.zalnera.android.data.handler.P2pConfigHandler;
import com.zalnera.android.data.handler.PasswordUpdateHandler;
import com.zalnera.android.data.handler.PushMessageHandler;
import com.zalnera.android.data.handler.RecommendLoader;
import com.zalnera.android.data.handler.RecommendNavByModeHandler;
import com.zalnera.android.data.handler.RecommendNavHandler;
import com.zalnera.android.data.handler.RecommendNavHandler2;
import com.zalnera.android.data.handler.StarDetailHandler;
import com.zalnera.android.data.handler.TipNumHandler;
import com.zalnera.android.data.handler.TipsXmlHandler;
import com.zalnera.android.data.handler.UnicomSubstitutionPayHandler;
import com.zalnera.android.data.handler.UnicomVerifyCodeHandler;
import com.zalnera.android.data.handler.VipBuyOrderHandler;
import com.zalnera.android.data.handler.VipCoverHandler;
import com.zalnera.android.data.handler.VipPriceLoader;
import com.zalnera.android.data.handler.VirtualChannelHandler;
import com.zalnera.android.data.handler.dip.DipChannelDetailHandler;
import com.zalnera.android.data.handler.dip.DipLiveDetailHandler;
import com.zalnera.android.data.handler.dip.DipMultiChannelDetailHandler;
import com.zalnera.android.data.handler.dip.DipOrderCreateHandler;
import com.zalnera.android.data.handler.task.AwardHandler;
import com.zalnera.android.data.handler.task.UserTaskListHandler;
import com.zalnera.android.data.loader.NewLiveListLoader;
import com.zalnera.android.data.message.MemberMessage;
import com.zalnera.android.data.message.MessageContent;
import com.zalnera.android.data.message.MessageItem;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.handler.BoxPlayHandler;
import com.zalnera.android.data.model.AdItem;
import com.zalnera.android.data.model.AuthCodeImage;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.CMSLiveList;
import com.zalnera.android.data.model.CMSLiveListRequest;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelListDetail;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.DatedValue;
import com.zalnera.android.data.model.DetailFeature;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.MtbuTVRequest;
import com.zalnera.android.data.model.PageQuery;
import com.zalnera.android.data.model.PlayStatus;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.ResultStatus;
import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VirtualChannel;
import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.data.model.pair.CoverListParam;
import com.zalnera.android.data.model.param.LiveListParam;
import com.zalnera.android.data.model.pair.StringPair;
import com.zalnera.android.data.model.extra.ExtraInfo;
import com.zalnera.android.data.model.extra.ExtraItem;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeList2;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.AppModulesParser;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipChannelVerifyModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveVerifyModel;
import com.zalnera.android.data.model.dip.DipMultiChannelDetailModel;
import com.zalnera.android.data.model.dip.DipOrderCreateModel;
import com.zalnera.android.data.model.dip.TicketExchange;
import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.android.data.model.livecenter.Collection;
import com.zalnera.android.data.model.livecenter.CollectionRequest;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.data.model.search.PeopleInfo;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.data.user.RemoteResultParser;
import com.zalnera.android.data.user.VipGradeRequest;
import com.zalnera.android.data.user.VipGradeResult;
import com.zalnera.android.data.way.UserInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.Strings;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.dac.logclient.DataLogBuilder;
import com.zalnera.dac.logclient.DataLogSource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.commons.codec.Charsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the wrapped context and the static channel id, an instance keeps no state between
 * calls. The HttpUtils calls and handler loads here return their results directly, so each method
 * blocks the calling thread until its request finishes, and Android rejects network calls on the
 * main thread.
 */
public class DataService
{
    /**
     * The application context passed in by get(). Every preference lookup, handler construction
     * and package query in the instance methods goes through it, and holding the application
     * context rather than an activity context keeps an instance from holding on to a screen.
     */
    private final Context context;

    // 渠道ID
    private static String releaseChannel = "";

    /**
     * Decides whether an ad material URL may be loaded. A null or empty URL gives false. Off the
     * telecom network, or when no whitelist is stored, any URL is allowed. On the telecom network
     * with a stored whitelist, the URL passes only if Strings.match accepts it against some
     * pattern, so an empty whitelist array rejects every URL. Example: with whitelist [p1, p2], if
     * p1 fails and p2 matches, the result is true and the match is logged.
     */
    public static boolean IsUrlAvailableWithTelecom(Context context, String url) {
        boolean available;
        if (url !=null && !TextUtils.isEmpty(url)){
            String whiteList[] = AccountPreferences.getAdWhiteList(context);

            available = true;
            if (NetworkUtils.isTelecomNet(context) && whiteList!=null){
                // Starts from rejection, so on the telecom network a URL has to earn its pass. The
                // loop below stops at the first pattern that matches.
                available = false;
                String list[] = whiteList;
                int size = list.length;
                int index = 0;
                do {
                    if (index >= size) {
                        break;
                    }
                    String pattern = list[index];
                    if (Strings.match(url, pattern))
                    {
                        // Goes to the error log channel even though it records a successful
                        // whitelist match.
                        LogUtils.error((new StringBuilder()).append("adMaterial url, match telecom white list : ").append(url).append(" (").append(pattern).append(")").toString());
                        available = true;
                        break;
                    }
                    index++;
                } while (true);
            }
        } else {
            available = false;
        }

        return available;
    }

    /**
     * Private, so instances come only from get(), which always passes the application context.
     */
    private DataService(Context context)
    {
        this.context = context;
    }
    /**
     * Fetches one channel's detail from a single EPG host. url is the address to call, and bundle
     * carries any host override. For a virtual channel it then trims the site list to the
     * configured sites and repairs defaultSite. Any exception is logged, and whatever
     * channelDetailInfo holds at that point is returned, which may be null or a partly adjusted
     * object. getChannelDetailByVid calls this once per host until one call returns non-null.
     */
    private ChannelDetailInfo loadChannelDetail(String vid, String url, Bundle bundle, HttpUtils.HttpListener httpListener)
    {
        ChannelDetailInfo channelDetailInfo;
        ChannelDetailInfoLoader channelDetailInfoLoader;
        Iterator iterator;
        VirtualSite virtualSite;
        boolean defaultSiteFound;
        channelDetailInfo = null;
        channelDetailInfoLoader = new ChannelDetailInfoLoader(context, vid, url, bundle);
        try
        {
            channelDetailInfo = channelDetailInfoLoader.loadWithListener(httpListener);
            if (channelDetailInfo != null && channelDetailInfo.isVirturl())
            {
                // Filtering comes first, so defaultSite is checked against the trimmed list rather
                // than the list the server sent.
                channelDetailInfo.virtualSiteList = filterAvailableSites(channelDetailInfo.getVirtualSiteList(), context);
                // When defaultSite is 0, the first remaining site's id becomes the default.
                if (channelDetailInfo.defaultSite == 0)
                    channelDetailInfo.defaultSite = channelDetailInfo.virtualSiteList.get(0).siteid;
                // Keeps defaultSite only if it still names a remaining site; otherwise it falls
                // back to the first site. Example: if filtering leaves sites [3, 7] and
                // defaultSite is 5, it ends as 3; if defaultSite is 7, it stays 7.
                if (channelDetailInfo.defaultSite != 0)
                    if (channelDetailInfo.virtualSiteList.size() == 0)
                    {
                        // No site survived filtering, so defaultSite is reset to 0.
                        channelDetailInfo.defaultSite = 0;
                    } else {
                        defaultSiteFound = false;
                        iterator = channelDetailInfo.virtualSiteList.iterator();
                        do {
                            if (!iterator.hasNext())
                                break;
                            virtualSite = (VirtualSite)iterator.next();
                            if (channelDetailInfo.defaultSite == virtualSite.siteid)
                            {
                                defaultSiteFound = true;
                                break;
                            }
                        } while (true);
                        if (!defaultSiteFound)
                            channelDetailInfo.defaultSite = channelDetailInfo.virtualSiteList.get(0).siteid;
                    }
            }
        }
        catch (Exception exception)
        {
            LogUtils.error(exception.getMessage());
        }


        return channelDetailInfo;
    }
    /**
     * Makes one attempt against a single EPG host. host is the address to call, and hostBundle,
     * when non-null, carries the EPG domain for IP hosts. The returned channel's site list is
     * filtered with the same rule as channel details. Exceptions are logged and give null, which
     * getVirtualChannel treats as a failed host before moving on to the next one.
     */
    private static VirtualChannel loadVirtualChannel(Context context, String host, Bundle hostBundle, Bundle params, HttpUtils.HttpListener httpListener)
    {
        VirtualChannel virtualChannel;
        VirtualChannelHandler virtualChannelHandler;
        virtualChannel = null;
        virtualChannelHandler = new VirtualChannelHandler(host, hostBundle, params);
        try
        {
            virtualChannel = virtualChannelHandler.loadWithListener(httpListener);
            if (virtualChannel != null)
                virtualChannel.virtualSiteList = filterAvailableSites(virtualChannel.virtualSiteList, context);
        }
        catch (Exception exception)
        {
            LogUtils.error(exception.getMessage());
        }

        return virtualChannel;
    }
    /**
     * Returns a new list holding, in input order, the sites whose siteid equals one of the ids
     * from ConfigUtil.getAvailableSiteId and whose mode is not "4". Null entries are skipped. With
     * no configured ids the result is empty, so every site is dropped. Example: configured
     * ["1","5"] and sites with ids 1 (mode "1"), 2 and 5 (mode "4") keep only site 1.
     */
    private static ArrayList<VirtualSite> filterAvailableSites(ArrayList<VirtualSite> arraylist, Context context)
    {
        ArrayList<VirtualSite> arraylist1;
        String siteIds[];
        arraylist1 = new ArrayList<VirtualSite>();
        siteIds = ConfigUtil.getAvailableSiteId(context);
        if (siteIds != null && siteIds.length > 0)
        {
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); )
            {
                VirtualSite virtualsite = (VirtualSite)iterator.next();
                int j = 0;
                while (j < siteIds.length)
                {
                    // The break after a match adds each input site at most once, even if its id
                    // appears twice in the configured list.
                    if (virtualsite != null && virtualsite.siteid == ParseUtil.parseInt(siteIds[j]) && !"4".equals(virtualsite.mode))
                    {
                        arraylist1.add(virtualsite);
                        break;
                    }
                    j++;
                }
            }
        }
        return arraylist1;
    }

    /**
     * Starts a new RecomBipSendThread on each call and returns at once, so nothing here reports
     * whether the send succeeded.
     */
    public static void appRecomDataSendBip(String data)
    {
        new RecomBipSendThread(data).start();
    }

    /**
     * Despite the name, each call builds a new DataService; synchronized only serialises that
     * construction. An instance holds nothing beyond the application context, so a fresh one
     * behaves the same as one kept from an earlier call.
     */
    public static synchronized DataService get(Context context)
    {
        return new DataService(context.getApplicationContext());
    }

    /**
     * Builds the click-count URL from the OS release, app version, device model and the given ids.
     * The bundle is always filled before the emptiness check, so null comes back only when
     * building the query throws.
     */
    public static String getAppClickCountUrl(Context context, String channel, String platform, String listId, String softId)
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("osv", Build.VERSION.RELEASE);
            bundle.putString("sv", getLocalVersionName(context));
            bundle.putString("channel", channel);
            bundle.putString("platform", platform);
            bundle.putString("device", Build.MODEL);
            bundle.putString("listid", listId);
            bundle.putString("softid", softId);
            if ((bundle != null) && (!bundle.isEmpty()))
            {
                return new StringBuffer().append("http://android.config.media.example/click?").append(HttpUtils.generateQuery(bundle)).toString().trim();
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Reads the installed package's version name. A null context gives "", and a
     * NameNotFoundException is logged and also gives "".
     */
    public static String getLocalVersionName(Context context)
    {
        String versionName = "";
        try
        {
            String installedVersionName;
            if (context == null)
                installedVersionName = "";
            else
                installedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = installedVersionName;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException exception)
        {
            LogUtils.error(exception.toString(), exception);
        }
        return versionName;
    }

    /**
     * Fetches the hot-comment JSON for one video. The id is prefixed with "video_", cb is sent
     * empty and type is "1". Returns the raw response body.
     */
    public static String getPPTVMovieHotReviewResponse(String videoId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("id", "video_" + videoId);
        bundle.putString("cb", "");
        bundle.putString("type", "1");
        String query = HttpUtils.generateQuery(bundle);
        LogUtils.error("params:" + query);
        return HttpUtils.httpGet("http://comment.video.example/api/v1/hot.json", query).getData();
    }

    /**
     * Paged comment listing for one video. pg carries the page number, ps is sent as 10, and tm as
     * "0". Returns the raw response body.
     */
    public static String getPPTVMovieReviewResponse(String videoId, int page)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ids", "video_" + videoId);
        bundle.putString("tm", "0");
        bundle.putString("pg", "" + page);
        bundle.putString("ps", "10");
        bundle.putString("cb", "");
        bundle.putString("type", "1");
        String query = HttpUtils.generateQuery(bundle);
        LogUtils.error("params:" + query);
        return HttpUtils.httpGet("http://comment.video.example/api/v1/show.json", query).getData();
    }

    public static String getReleaseChannel()
    {
        return releaseChannel;
    }

    /**
     * Uses siteId "0" and no listener.
     */
    public static VirtualChannel getVirtualChannel(Context context, String infoId, String pageSize, String nowPage, String platform)
    {
        return getVirtualChannel(context, infoId, pageSize, nowPage, platform, "0");
    }

    public static VirtualChannel getVirtualChannel(Context context, String infoId, String pageSize, String nowPage, String platform, String siteId)
    {
        return getVirtualChannel(context, infoId, pageSize, nowPage, platform, siteId, null);
    }

    /**
     * Tries EPG hosts in an order set by the last host that worked, which ConfigUtil.setEPGFirst
     * stores. i records what the stored host was: 0 for none, 1 for an IP, 2 for a domain. After
     * that, the domain is tried unless i is 2, and the failover IP unless i is 1. So a stored IP
     * is followed by the domain, a stored domain by the failover, and no stored host gives domain
     * then failover. Whichever host succeeds is stored as the new first choice.
     */
    public static VirtualChannel getVirtualChannel(Context context, String infoId, String pageSize, String nowPage, String platform, String siteId, HttpUtils.HttpListener httpListener)
    {
        VirtualChannel virtualChannel = null;
        Bundle bundle = new Bundle();
        bundle.putString("infoid", infoId);
        bundle.putString("pagesize", pageSize);
        bundle.putString("nowpage", nowPage);
        bundle.putString("platform", platform);
        bundle.putString("siteid", siteId);

        int i = 0;
        Bundle params;

        // 尝试上一次成功访问的EPG URL
        String epg = ConfigUtil.getEPGFirst(context);
        if (!android.text.TextUtils.isEmpty(epg)) {
            // An IP host is sent with a host bundle naming the EPG domain; a domain host is sent
            // with none.
            if (isIp(epg)) {
                i = 1;
                params = new Bundle();
                params.putString("host", DataCommon.getDomainEPG(context));
            } else {
                i = 2;
                params = null;
            }

            virtualChannel = loadVirtualChannel(context, epg, params, bundle, httpListener);
            if (virtualChannel != null) {
                ConfigUtil.setEPGFirst(context, epg);
                return virtualChannel;
            }
            // The stored host just failed, so it is cleared. The next call then starts from the
            // domain instead of repeating this host first.
            ConfigUtil.setEPGFirst(context, "");
        }

        if (i != 2) {
            // 当上一次成功访问的URL非域名时，使用域名地址
            epg = DataCommon.getDomainEPG(context);
            virtualChannel = loadVirtualChannel(context, epg, null, bundle, httpListener);
            if (virtualChannel != null) {
                // 记录为上一次成功访问的URL
                ConfigUtil.setEPGFirst(context, epg);
                return virtualChannel;
            }
        }

        params = null;
        if (i != 1) {
            // 当上一次成功访问的URL非IP时，并且域名失败，使用IP地址
            epg = ConfigUtil.getEPGFailover(context);
            // Uses the built-in address when no failover is configured. The isIp test still runs
            // because a configured failover may be a host name, which needs no host bundle.
            if (TextUtils.isEmpty(epg)) {
                epg = "203.0.113.10";
            }
            if (isIp(epg)) {
                params = new Bundle();
                params.putString("host", DataCommon.getDomainEPG(context));
            }

            virtualChannel = loadVirtualChannel(context, epg, params, bundle, httpListener);
            if (virtualChannel != null) {
                // 记录为上一次成功访问的URL
                ConfigUtil.setEPGFirst(context, epg);
            }
        }

        // Null here means every host tried has failed. The stored host was cleared earlier if it
        // was among them.
        return virtualChannel;
    }

    public static boolean isIp(String ip)
    {
        return Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b").matcher(ip).matches();
    }

    public static void onlineDataMining(DataMiningRequest dataMiningRequest)
    {
        new DataMiningHandler().send(dataMiningRequest);
    }

    public static void setReleaseChannel(String channel)
    {
        releaseChannel = channel;
    }

    /**
     * Reports a like for a recommended item, with pref naming the video it was recommended from.
     * The user is the login name when logged in, otherwise the device UUID. Returns true only when
     * the HTTP status is 200 and the JSON errorCode is "0". A null item, a null response or
     * unparsable JSON gives false.
     */
    public boolean ClickLikeVideo(RecommendResult$RecommendItem item, String originVideoId)
    {
        boolean ok = false;

        if (item != null)
        {
            Bundle data = new Bundle();
            data.putString("appplt", "apd");
            // itemid and removeVideoIds below both carry the item's id as text.
            data.putString("itemid", new StringBuilder().append(item.getId()).toString());
            if (AccountPreferences.getLogin(context))
                data.putString("uid", AccountPreferences.getUsername(context));
            else
                data.putString("uid", UUIDDatabaseHelper.getInstance(context).getUUID());
            data.putString("pref", originVideoId);
            data.putString("title", item.getTitle());
            data.putString("type", "1");
            // 添加appid和appver参数
            data.putString("appid", context.getPackageName());
            data.putString("appver", PackageUtils.getVersionName(context));

            data.putString("removeVideoIds", "" + item.getId());
            BaseLocalModel localModule = HttpUtils.httpGet("http://recommend.video.example/videopref", data, null);
            if (localModule != null)
                try
                {
                    JSONObject rst = new JSONObject(localModule.getData());
                    if (localModule.getErrorCode() == 200 && "0".equals(rst.optString("errorCode")))
                        ok = true;
                }
                catch (JSONException e)
                {
                    LogUtils.error(" error :" + e);
                }
        }

        return ok;
    }

    /**
     * Wraps VipBuyOrderHandler.fetch and casts the result. Any failure, including a
     * ClassCastException, is logged and gives null.
     */
    public VipBuyOrderInfo createChinaMobileOreder(Bundle b)
    {
        VipBuyOrderInfo orderInfo = null;
        try {
            orderInfo = (VipBuyOrderInfo) new VipBuyOrderHandler(b).fetch();
        } catch(Exception e) {
            LogUtils.error(e+"");
        }

        return orderInfo;
    }

    /**
     * Posts txt against the given ids with type and pid; a null type, txt or pid is sent as an
     * empty string. The request uses a 30-second timeout and the account cookies from
     * AccountPreferences, and the raw response body is returned.
     */
    public String detailRelay(String id, String type, String txt, String pid)
    {
        Bundle params = new Bundle();
        params.putString("ids", id);
        params.putString("t", type == null ? "" : type);
        params.putString("txt", txt == null ? "" : txt);
        params.putString("pid", pid == null ? "" : pid);
        params.putString("asy", "0");
        BaseLocalModel data = HttpUtils.httpPost("http://p.comment.video.example/api/v1/comment.json", params, 30000, AccountPreferences.getCookieInfo(context));
        return data.getData();
    }

    /**
     * Builds a signed query. A random serial from UserPointsHelper goes out as index, and the same
     * serial with the tag "DAILY_PCARD" feeds createSignature, whose result goes out as addstr, so
     * both must come from this one call. If formatting throws, query stays empty and the bare URL
     * is requested. RemoteResultParser.parseDailyAward reads the reply.
     */
    public RemoteResult doDailyPcard()
    {
        String url = null;
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        String serial = UserPointsHelper.createRandomSerial();
        try
        {
            String str = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s", new Object[]{URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", accountRequest.token, serial, UserPointsHelper.createSignature(serial, "DAILY_PCARD", context) });
            query = str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        url = "http://api.usergrowth.video.example/doDailyPcard" + query;

        return new RemoteResultParser(context, url).parseDailyAward();
    }

    /**
     * Builds the same signed query as doDailyPcard, plus day, and sends it to the dobuqian
     * endpoint. Returns the reply parsed as a JSON object. A formatting failure is logged and the
     * bare URL is sent.
     */
    public JSONObject doReSign(String date)
    {
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        String serial = UserPointsHelper.createRandomSerial();
        String tag = "DAILY_PCARD";
        try
        {
            query = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&index=%s&addstr=%s&day=%s", URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", accountRequest.token, serial, UserPointsHelper.createSignature(serial, tag, context), date);
        }
        catch (Exception e)
        {
            LogUtils.error("doReSign error " + e, e);
        }

        return new RemoteResultParser(context, "http://api.usergrowth.video.example/dobuqian" + query).parseJsonObject();
    }

    /**
     * Differs from getCmsRecommendNavs only in passing true as RecommendNavHandler2's third
     * argument. Exceptions from load reach the caller.
     */
    public ArrayList<RecommendNav> get2XCmsRecommendNavs(String platform, String userLevel)
            throws Exception
    {
        Bundle params = new Bundle();
        params.putString("platform", platform);
        params.putString("userLevel", userLevel);
        return new RecommendNavHandler2(context, params, true).load();
    }

    public AppMustRecommandResult getAppMustRecomList(Context context, String channel, String platform, String listId)
    {
        return getAppMustRecomList(context, channel, platform, listId, false);
    }

    /**
     * Lists must-recommend apps for a channel, platform and list id, tagged with OS release, app
     * version and device model. isNav adds isNav=1. Errors are logged and give null.
     */
    public AppMustRecommandResult getAppMustRecomList(Context context, String channel, String platform, String listId, boolean isNav)
    {
        AppMustRecommandResult appMustRecommand = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("osv", Build.VERSION.RELEASE);
            bundle.putString("sv", getLocalVersionName(context));
            bundle.putString("channel", channel);
            bundle.putString("platform", platform);
            bundle.putString("device", Build.MODEL);
            bundle.putString("listid", listId);
            if (isNav)
                bundle.putString("isNav", "1");
            appMustRecommand = new AppMustRecommandListHandler(bundle).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString());
        }
        return appMustRecommand;
    }

    /**
     * Loads one app's detail by softID; any loading failure is logged with its message and gives
     * null.
     */
    public AppMustRecommandResult.AppMustRecommandItem getAppMustRecommandDetail(String softId)
    {
        AppMustRecommandResult.AppMustRecommandItem appMustRecommandItem = null;
        Bundle bundle = new Bundle();
        bundle.putString("softID", softId);
        AppMustRecommandHandler appMustRecommandHandler = new AppMustRecommandHandler(bundle);
        try
        {
            appMustRecommandItem = appMustRecommandHandler.load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.getMessage());
        }
        return appMustRecommandItem;
    }

    /**
     * Turns a plain app-recommend URL into the DataLogBuilder form. It appends ver, ccid and puid,
     * splits the query into ordered key/value pairs, and hands them to buildUrl. Returns null for
     * an empty input or a URL without "?", and "" for an empty query or any failure while
     * splitting or building.
     */
    public String getAppRecomEncryptedUrl(String appRecomUrlForeCode)
    {
        String encryptUrl = null;
        Map<String, String> params = new LinkedHashMap<String, String>();
        String versionName = getLocalVersionName(context);
        // When LastControlSupport reports support, the version name gets a ".a" suffix, so "5.1"
        // becomes "5.1.a" and a null name becomes ".a".
        if (LastControlSupport.isSupported(context))
        {

            if (versionName == null)
                versionName = "";

            versionName = versionName + ".a";
        }
        if (TextUtils.isEmpty(appRecomUrlForeCode)) {
            return null;
        }

        // Parameters are appended before the "?" check, so a URL without "?" still returns null.
        appRecomUrlForeCode += "&ver=" + versionName;
        if (!TextUtils.isEmpty(releaseChannel)) {
            appRecomUrlForeCode += "&ccid=" + releaseChannel;
        }
        String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
        if (!TextUtils.isEmpty(uuid)) {
            appRecomUrlForeCode += "&puid=" + uuid;
        }
        try {
            int questionIndex = appRecomUrlForeCode.indexOf("?");
            if (questionIndex == -1) {
                return null;
            }

            String query = appRecomUrlForeCode.substring(questionIndex + 1);
            if (!TextUtils.isEmpty(query))
            {
                // Each pair is split on "=". A key without a value throws on index 1 and is stored
                // with "", and only the text between the first and second "=" is kept. Example:
                // "a=1&b&ver=5.1" gives a=1, b="" and ver=5.1. A repeated key keeps its first
                // position in the LinkedHashMap but takes its last value.
                String[] tempString = query.split("&");
                for (int i = 0; i < tempString.length; i++) {
                    String[] tempItem = tempString[i].split("=");
                    try {
                        params.put(tempItem[0], tempItem[1]);
                    }
                    catch (Exception e)
                    {
                        params.put(tempItem[0], "");
                    }
                }
                // Copies the map entries into an array because buildUrl takes an entry array; the
                // array keeps the query's order.
                Map.Entry[] entries = new Map.Entry[params.size()];
                Object iterator = params.entrySet().iterator();
                int index = 0;
                while (((Iterator)iterator).hasNext())
                {
                    entries[index] = ((Map.Entry)((Iterator)iterator).next());
                    index++;
                }

                encryptUrl = new DataLogBuilder(DataLogSource.ZalneraVAS).buildUrl(null, (Map.Entry<String, String>[])entries, new Object[] { "jk" });
            }
            else
            {
                encryptUrl = "";
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            encryptUrl = "";
        }
        return encryptUrl;
    }

    /**
     * Delegates to the RegisterHelper instance obtained for this context.
     */
    public AuthCodeImage getAuthCodeImg()
    {
        return RegisterHelper.getInstance(context).getAuthCodeImg();
    }

    /**
     * Loads the push item for flag and value through PushMessageHandler; exceptions are logged and
     * give null.
     */
    public AdItem getBubbleInfo(Context context, boolean flag, String value)
    {
        AdItem bubbleInfo = null;

        try
        {
            bubbleInfo = new PushMessageHandler().getPushMessage(context, flag, value);
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return bubbleInfo;
    }

    /**
     * Builds the request from id alone; the two-argument form below also passes url to
     * CMSLiveListRequest.
     */
    public CMSLiveList getCMSLiveList(String id)
    {
        CMSLiveList cmsLiveList = null;

        try
        {
            CMSLiveListRequest request = new CMSLiveListRequest(id);

            cmsLiveList = new CMSLiveListHandler(context, request).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return cmsLiveList;
    }

    public CMSLiveList getCMSLiveList(String id, String url)
    {
        CMSLiveList cmsLiveList = null;

        try
        {
            CMSLiveListRequest cmsLiveListRequest = new CMSLiveListRequest(id, url);

            cmsLiveList = new CMSLiveListHandler(context, cmsLiveListRequest).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return cmsLiveList;
    }

    /**
     * Loads the category list with ChannelXmlParser, passing null as its second argument.
     * Exceptions are logged with only their message and give null.
     */
    public ArrayList<Channel> getChannelCategoryList()
    {
        ArrayList<Channel> channelList = null;
        try
        {
            channelList = new ChannelXmlParser(context, null).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.getMessage());
        }
        return channelList;
    }

    /**
     * Converts the numeric id to text and runs the same host walk as the String form.
     */
    public ChannelDetailInfo getChannelDetailByVid(long cid)
            throws Exception
    {
        return getChannelDetailByVid("" + cid);
    }

    public ChannelDetailInfo getChannelDetailByVid(String vid)
            throws Exception
    {
        return getChannelDetailByVid(vid, null);
    }

    /**
     * Walks the configured EPG hosts in order and returns the first non-null detail. With no
     * configured list, or an empty first entry, it tries the EPG domain and then the fixed
     * fallback address. Empty entries are skipped, and an IP entry is sent with a host bundle
     * naming the EPG host. Returns null when every host fails; unlike getVirtualChannel, it stores
     * nothing between calls.
     */
    public ChannelDetailInfo getChannelDetailByVid(String vid, HttpUtils.HttpListener httpListener)
            throws Exception
    {
        Bundle params;
        String url;
        String[] uris = ConfigUtil.getEpgUrls(context);
        if ((uris == null) || (uris.length == 0) || (TextUtils.isEmpty(uris[0]))) {
            uris = new String[] { DataCommon.getDomainEPG(context), "203.0.113.10" };
        }

        params = new Bundle();
        for (String u : uris) {
            url = u;
            if (!TextUtils.isEmpty(url)) {
                if (isIp(url)) {
                    params = new Bundle();
                    params.putString("host", "epg.api.video.example");
                }
                ChannelDetailInfo channelDetailInfo = loadChannelDetail(vid, url, params, httpListener);
                if (channelDetailInfo != null) {
                    return channelDetailInfo;
                }
            }
        }

        return null;
    }

    /**
     * Loads detail for several ids in one request. Failures are logged and give null, even though
     * the signature declares Exception.
     */
    public ChannelListDetail getChannelListDetailByVids(ArrayList<String> arraylist)
            throws Exception
    {
        ChannelListDetail channelListDeatil = null;
        ChannelListDetailLoader channelListDetailLoader = new ChannelListDetailLoader(context, arraylist);

        try {
            channelListDeatil = channelListDetailLoader.load();
        }
        catch(Exception e) {
            LogUtils.error(e.getMessage());
        }

        return channelListDeatil;
    }

    /**
     * Passes platform and userLevel to RecommendNavHandler2. Exceptions from load reach the
     * caller.
     */
    public ArrayList<RecommendNav> getCmsRecommendNavs(String platform, String userLevel)
            throws Exception
    {
        Bundle params = new Bundle();
        params.putString("platform", platform);
        params.putString("userLevel", userLevel);

        return new RecommendNavHandler2(context, params).load();
    }

    /**
     * Builds the token query with a UTF-8 URL-encoded username. If encoding fails, the base URL
     * goes out with no query. parseContinueCardRecord reads the reply.
     */
    public MonthPcardRecord getContinueCardRecords()
    {
        MonthPcardRecord record = null;
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String url = "http://api.usergrowth.video.example/getContinueInfo";
        try
        {
            url += String.format("?username=%s&from=%s&version=%s&format=json&token=%s", URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, accountRequest.token);
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtils.error(e+"");
        }
        RemoteResultParser rrp = new RemoteResultParser(context, url);
        record = rrp.parseContinueCardRecord();
        return record;
    }

    /**
     * Passes -1 as both start and end index to the five-argument form.
     */
    public ArrayList<Cover> getCoverList(int listId, int pageIndex, int coverType)
    {
        return getCoverList(listId, pageIndex, -1, -1, coverType);
    }

    /**
     * Builds a CoverListParam with 0 as its third argument and the given range, sets coverType
     * afterwards, and loads the list. Null on failure.
     */
    public ArrayList<Cover> getCoverList(int listId, int pageIndex, int startIndex, int endIndex, int coverType)
    {
        ArrayList<Cover> coverList = null;

        try
        {
            CoverListParam coverListParam = new CoverListParam(listId, pageIndex, 0, startIndex, endIndex);

            coverListParam.coverType = coverType;
            coverList = new CoverListHandler(context, coverListParam).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return coverList;
    }

    /**
     * Uses mode "1".
     */
    public ArrayList<RecommendNav> getCoverRecommendNavs()
            throws Exception
    {
        return getCoverRecommendNavs("1");
    }

    public ArrayList<RecommendNav> getCoverRecommendNavs(String mode)
            throws Exception
    {
        return new RecommendNavByModeHandler(context, mode).load();
    }

    /**
     * Sends the same username/from/version/format/token query as the other points calls, to the
     * point-log endpoint. A formatting failure leaves the query empty. parseCreditRecords reads
     * the reply.
     */
    public ArrayList<CreditRecord> getCreditPointRecords()
    {
        ArrayList<CreditRecord> records = null;
        String url = "";
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        try
        {
            url = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s", new Object[] { URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", accountRequest.token });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }

        url = "http://api.usergrowth.video.example/getUserPointLog" + url;
        RemoteResultParser rrp = new RemoteResultParser(context, url);
        records = rrp.parseCreditRecords();
        return records;
    }

    /**
     * month goes into the query as given, next to the encoded username and the token.
     * parseMonthPcardRecord reads the reply.
     */
    public MonthPcardRecord getDailyCardRecords(String month)
    {
        MonthPcardRecord monthPcardRecord = null;
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        try
        {
            query = String.format("?username=%s&from=%s&version=%s&format=%s&month=%s&token=%s", new Object[] { URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", month, accountRequest.token });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String url = "http://api.usergrowth.video.example/pcardInfo/getMonthPcard" + query;
        RemoteResultParser rrp = new RemoteResultParser(context, url);
        monthPcardRecord = rrp.parseMonthPcardRecord();
        return monthPcardRecord;
    }

    /**
     * Returns the loaded group, or null when EpisodeDetailHandler throws.
     */
    public ChannelGroup getDetailEpisodeIntro(StringPair pair)
    {
        ChannelGroup group = null;

        try
        {
            group = new EpisodeDetailHandler(pair).load();

            return group;
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return group;
    }

    public DetailFeature getDetailFeature(DetailFeature.FeatureParam featureParam)
    {
        DetailFeature detailfeature = null;
        try
        {
            detailfeature = new FeatureListHandler(featureParam).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return detailfeature;
    }

    /**
     * username is added only for a logged-in user, so an anonymous request leaves it out. Null on
     * failure.
     */
    public DipChannelDetailModel getDipChannelDetail(String channelId)
    {
        DipChannelDetailModel detailModel = null;
        try
        {
            Bundle b = new Bundle();
            b.putString("channelid", channelId);
            if (AccountPreferences.getLogin(context))
                b.putString("username", AccountPreferences.getUsername(context));
            detailModel = new DipChannelDetailHandler(context, b).fetch();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return detailModel;
    }

    /**
     * Builds the query by hand: the username is URL-encoded before generateQuery(b, false) and
     * sent with the login token, and the package name, version and platform tag apd are always
     * added. DipChannelDetailModelV2.parse reads the body. Any failure, including a null response,
     * is logged and gives null.
     */
    public DipChannelDetailModelV2 getDipChannelDetailV2(String channelId)
    {
        DipChannelDetailModelV2 dipChannelDetailModelV2 = null;
        try
        {
            Bundle b = new Bundle();
            b.putString("channelid", channelId);
            if (AccountPreferences.getLogin(context))
            {
                b.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                b.putString("token", AccountPreferences.getLoginToken(context));
            }
            b.putString("appplt", "apd");
            b.putString("appid", context.getPackageName());
            b.putString("appver", PackageUtils.getVersionName(context));
            String url = "http://api.ddp.vip.video.example/priceinfo/vod?";
            BaseLocalModel data = HttpUtils.httpGet(url, HttpUtils.generateQuery(b, false));
            dipChannelDetailModelV2 = DipChannelDetailModelV2.parse(data.getData());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return dipChannelDetailModelV2;
    }

    /**
     * Makes no request for a logged-out user and returns null, so null means either logged out or
     * a failed check. v is sent as 2.0.
     */
    public DipChannelVerifyModel getDipChannelVerify(long channelId)
    {
        DipChannelVerifyModel dipChannelVerifyModel = null;
        try
        {
            if (AccountPreferences.getLogin(context))
            {
                Bundle b = new Bundle();
                b.putString("channelid", String.valueOf(channelId));
                b.putString("username", URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8"));
                b.putString("token", AccountPreferences.getLoginToken(context));
                b.putString("v", "2.0");
                String url = "http://api.ddp.vip.video.example/buyed/isvalid";
                BaseLocalModel data = HttpUtils.httpGet(url, HttpUtils.generateQuery(b, false));
                dipChannelVerifyModel = DipChannelVerifyModel.parse(data.getData());
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return dipChannelVerifyModel;
    }

    /**
     * isSection picks the key: sectionids for a section id, channelid otherwise. The same flag
     * goes to DipLiveDetailHandler. Null on failure.
     */
    public DipLiveDetailModel getDipLiveDetail(String id, boolean isSection)
    {
        try
        {
            Bundle bundle = new Bundle();
            if (isSection)
                bundle.putString("sectionids", id);
            else
                bundle.putString("channelid", id);
            if (AccountPreferences.getLogin(this.context))
                bundle.putString("username", AccountPreferences.getUsername(this.context));
            DipLiveDetailModel dipLiveDetailModel = new DipLiveDetailHandler(this.context, bundle, isSection).fetch();
            return dipLiveDetailModel;
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Price info for one live section, authenticated the same way as getDipChannelDetailV2. Null
     * on failure.
     */
    public DipLiveDetailModelV2 getDipLiveDetailV2(long sectionId)
    {
        DipLiveDetailModelV2 detailModel = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("sectionid", String.valueOf(sectionId));
            if (AccountPreferences.getLogin(this.context))
            {
                bundle.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this.context), "UTF-8"));
                bundle.putString("token", AccountPreferences.getLoginToken(this.context));
            }
            bundle.putString("appplt", "apd");
            bundle.putString("appid", this.context.getPackageName());
            bundle.putString("appver", PackageUtils.getVersionName(this.context));
            String str = "http://api.ddp.vip.video.example/priceinfo/live?";
            BaseLocalModel model = HttpUtils.httpGet(str, HttpUtils.generateQuery(bundle, false));
            detailModel = DipLiveDetailModelV2.parse(model.getData());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return detailModel;
    }

    /**
     * The same request keyed by channel and live start time instead of section id. Both numbers
     * are sent as decimal text.
     */
    public DipLiveDetailModelV2 getDipLiveDetailV2(long channelId, long liveStartTime)
    {
        DipLiveDetailModelV2 detailModel = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("channelid", String.valueOf(channelId));
            bundle.putString("liveStartTime", String.valueOf(liveStartTime));
            if (AccountPreferences.getLogin(this.context))
            {
                bundle.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this.context), "UTF-8"));
                bundle.putString("token", AccountPreferences.getLoginToken(this.context));
            }
            bundle.putString("appplt", "apd");
            bundle.putString("appid", this.context.getPackageName());
            bundle.putString("appver", PackageUtils.getVersionName(this.context));
            String str = "http://api.ddp.vip.video.example/priceinfo/live?";
            BaseLocalModel model = HttpUtils.httpGet(str, HttpUtils.generateQuery(bundle, false));
            detailModel = DipLiveDetailModelV2.parse(model.getData());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return detailModel;
    }

    /**
     * Returns null without a request when logged out; otherwise parses the liveIsvalid reply for
     * this section.
     */
    public DipLiveVerifyModel getDipLiveVerify(long sectionId)
    {
        try
        {
            if (AccountPreferences.getLogin(this.context))
            {
                Bundle bundle = new Bundle();
                bundle.putString("sectionid", String.valueOf(sectionId));
                bundle.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this.context), "UTF-8"));
                bundle.putString("token", AccountPreferences.getLoginToken(this.context));
                String str = "http://api.ddp.vip.video.example/buyed/liveIsvalid";
                BaseLocalModel model = HttpUtils.httpGet(str, HttpUtils.generateQuery(bundle, false));
                DipLiveVerifyModel verifyModel = DipLiveVerifyModel.parse(model.getData());
                return verifyModel;
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Channel-and-start-time form of the live check; it also makes no request when logged out.
     */
    public DipLiveVerifyModel getDipLiveVerify(long channelId, long liveStartTime)
    {
        try
        {
            if (AccountPreferences.getLogin(this.context))
            {
                Bundle bundle = new Bundle();
                bundle.putString("channelid", String.valueOf(channelId));
                bundle.putString("liveStartTime", String.valueOf(liveStartTime));
                bundle.putString("username", URLEncoder.encode(AccountPreferences.getUsername(this.context), "UTF-8"));
                bundle.putString("token", AccountPreferences.getLoginToken(this.context));
                String str = "http://api.ddp.vip.video.example/buyed/liveIsvalid";
                BaseLocalModel model = HttpUtils.httpGet(str, HttpUtils.generateQuery(bundle, false));
                DipLiveVerifyModel verifyModel = DipLiveVerifyModel.parse(model.getData());
                return verifyModel;
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    public DipMultiChannelDetailModel getDipMultiChannelDetail(String channelId)
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("channelid", channelId);
            if (AccountPreferences.getLogin(this.context))
                bundle.putString("username", AccountPreferences.getUsername(this.context));
            DipMultiChannelDetailModel detailModel = new DipMultiChannelDetailHandler(this.context, bundle).fetch();
            return detailModel;
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Creates an order; every argument is passed through as given, and username only when logged
     * in. Null on failure.
     */
    public DipOrderCreateModel getDipOrderCreate(String from, String payTypeCode, String contentType, String contentId, String fromChannel, String bankId)
    {
        try
        {
            Bundle bundle = new Bundle();
            if (AccountPreferences.getLogin(this.context))
                bundle.putString("username", AccountPreferences.getUsername(this.context));
            bundle.putString("from", from);
            bundle.putString("paytypecode", payTypeCode);
            bundle.putString("contenttype", contentType);
            bundle.putString("contentid", contentId);
            bundle.putString("fromchannel", fromChannel);
            bundle.putString("bankid", bankId);
            DipOrderCreateModel orderCreateModel = new DipOrderCreateHandler(this.context, bundle).fetch();
            return orderCreateModel;
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * The username and data are URL-encoded with the single-argument URLEncoder.encode, which uses
     * the platform default charset. The token and type are appended as they are.
     * parseExchangeResult reads the reply.
     */
    public RemoteResult getExchangeResult(String data, String type)
    {
        UserPointsHelper.buildRequest(context);
        String query = "?username=" + URLEncoder.encode(AccountPreferences.getUsername(context)) + "&token=" + AccountPreferences.getLoginToken(context) + "&data=" + URLEncoder.encode(data) + "&type=" + type;
        String url = "http://usergrowth.video.example/exchange/" + query;
        LogUtils.error("积分兑换： type=" + type);
        RemoteResultParser rrp = new RemoteResultParser(context, url);
        return rrp.parseExchangeResult();
    }

    /**
     * A start of 0 leaves start out of the query, while count is always sent. The fetch result is
     * cast to a list of ChannelInfo, and exceptions are not caught here.
     */
    public List<ChannelInfo> getJiJianChannels(String cid, long start, int count)
    {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("count", "" + count);
        if (start != 0L)
            bundle.putString("start", "" + start);

        List<ChannelInfo> infoList = null;
        ChannelListRequest loader = new ChannelListRequest(bundle);
        infoList = (List<ChannelInfo>) loader.fetch();
        return infoList;
    }

    /**
     * Writes platform into the caller's bundle, so the bundle passed in is changed. Exceptions
     * from the handler reach the caller.
     */
    public ChannelPage getList(Bundle bundle) throws Exception
    {
        bundle.putString("platform", DataCommon.platform.toString());

        ChannelPage cp = null;
        BaseContextHandler b = new BaseContextHandler(context, bundle);
        cp = b.load();

        return cp;
    }

    /**
     * Uses LiveListParam's two-argument form; the three-argument overload below also sets a page
     * size.
     */
    public LiveList getLiveList(int liveType, int pageIndex)
    {
        LiveList liveList = null;
        try
        {
            LiveListParam liveListParam = new LiveListParam(liveType, pageIndex);
            liveList = new LiveListHandler(context, liveListParam).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return liveList;
    }

    public LiveList getLiveList(int liveType, int pageIndex, int pageSize)
    {
        LiveList liveList = null;
        try
        {
            LiveListParam liveListParam = new LiveListParam(liveType, pageIndex, pageSize);
            liveList = new LiveListHandler(context, liveListParam).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return liveList;
    }

    /**
     * Uses the context argument rather than the instance's, with the path from
     * DataCommon.getLiveListPathNew. getResult returns what load stored, so load must run first.
     */
    public NewLiveList getLiveListData(Context context, String cataId, String timeStart, String timeEnd, String codeRate)
    {
        NewLiveListLoader loader = new NewLiveListLoader(context, cataId, timeStart, timeEnd, codeRate, DataCommon.getLiveListPathNew(context));
        loader.load();

        return loader.getResult();
    }

    public NewLiveList getLiveListDataByCataId(Context context, String timeStart, String timeEnd, String codeRate)
    {
        // Uses the fixed category id "8".
        return getLiveListData(context, "8", timeStart, timeEnd, codeRate);
    }

    /**
     * Wraps value in a DatedValue and sets sortOrder and priority after construction. Null on
     * failure.
     */
    public List<LiveParade> getLiveParade(String value, int sortOrder, int priority)
    {
        List<LiveParade> paradeList = null;
        try
        {
            DatedValue datedValue = new DatedValue(value);
            datedValue.sortOrder = sortOrder;
            datedValue.priority = priority;
            paradeList = (List)new LiveParadeHandler(this.context, datedValue).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return paradeList;
    }

    /**
     * Reads only the cache. It builds the same URL as getModuleLists(location, ...) for an
     * ordinary location and parses whatever LocalCacheManager holds for it, without any network
     * request. Returns null when nothing is cached. The URL always contains the base and
     * parameters, so the emptiness check always passes.
     */
    public AppModulesObject getLocalData(String location)
    {
        AppModulesObject appModulesObject = null;
        String url;
        url = DataCommon.getCMSModuleUrl(this.context) + "&channel=" + releaseChannel + "&location=" + URLEncoder.encode(location);

        if (!TextUtils.isEmpty(url))
        {
            BaseLocalModel localModule = new BaseLocalModel();

            Pair<Long, String> localCache = LocalCacheManager.getInstance().getLocalPair(url);
            if (localCache != null)
            {
                // The expiry is copied into the model but not compared with the current time here.
                localModule.setExpire(localCache.first.longValue());
                localModule.setData(localCache.second);

                String jsonData = localModule.getData();
                appModulesObject = new AppModulesParser().parse(jsonData);
            }
        }


        return appModulesObject;
    }

    /**
     * Fetches private messages with a 30-second timeout and always returns a MemberMessage, never
     * null. errorCode defaults to -1 when missing, and message is URL-decoded. Items are read only
     * when errorCode is 0 and result is present.
     */
    public MemberMessage getMessage(String type, String pageSize, String pageNo)
    {

        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        try
        {
            query = String.format("?username=%s&type=%s&device=%s&format=%s&token=%s&pagesize=%s&pageno=%s", new Object[] { URLEncoder.encode(accountRequest.username, "UTF-8"), type ,"apd" ,"json", accountRequest.token, pageSize, pageNo });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String url = "https://api.passport.video.example/v3/privatemsg/getmsg.do" + query;

        BaseLocalModel data = HttpUtils.httpGet(context, url, null, 30000, true, null, true, null);
        MemberMessage memberMessage = new MemberMessage();
        List<MessageItem> messageItems = null;
        try
        {
            if (data != null) {
                messageItems = new ArrayList<MessageItem>();
                JSONObject rst = new JSONObject(data.getData());
                memberMessage.setErrorCode(rst.optInt("errorCode", -1));
                memberMessage.setMessage(URLDecoder.decode(rst.optString("message"), "UTF-8"));
                if (memberMessage.getErrorCode() == 0 && rst.has("result")) {
                    JSONObject result = rst.optJSONObject("result");
                    memberMessage.setTotalAmount(result.optInt("totalAmount"));

                    JSONArray dataArray = result.getJSONArray("data");
                    // The list is attached before it is filled, so an exception part-way through
                    // leaves the items parsed so far in the returned message.
                    memberMessage.setData(messageItems);
                    for(int i = 0; i< dataArray.length(); i++){

                        MessageItem messageItem = new MessageItem();

                        messageItem.setIsRead(dataArray.getJSONObject(i).optString("isRead"));
                        messageItem.setId(dataArray.getJSONObject(i).optString("id"));

                        // apdContent arrives as a string holding JSON and is parsed separately. If
                        // it is not valid JSON, the exception ends the loop.
                        JSONObject apdContent =  new JSONObject(dataArray.getJSONObject(i).optString("apdContent"));
                        MessageContent messageContent =  new MessageContent();
                        if (apdContent != null) {
                            messageContent.setTitle(apdContent.optString("title"));
                            messageContent.setId(apdContent.optString("id"));
                            messageContent.setContent(apdContent.optString("content"));
                            messageContent.setLink(apdContent.optString("link"));
                            messageContent.setLinkTitle(apdContent.optString("linktitle"));
                            messageContent.setImgUrl(apdContent.optString("imgurl"));
                            messageContent.setTarget(apdContent.optString("target"));
                        }
                        messageItem.setContent(messageContent);
                        messageItem.setCreateTime(dataArray.getJSONObject(i).optString("createTime"));
                        messageItem.setReceiver(dataArray.getJSONObject(i).optString("receiver"));
                        messageItem.setType(dataArray.getJSONObject(i).optString("type"));
                        messageItems.add(messageItem);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e+"", e);
        }
        return memberMessage;
    }

    /**
     * Sends one fixed home location to the home-feed overload. Every other location goes to the
     * CMS module URL with the release channel. cachable and forceRefresh register that exact URL
     * with LocalCacheManager before httpGets runs. Errors, including a null location, give null.
     */
    public AppModulesObject getModuleLists(String location, boolean forceRefresh, boolean cachable)
    {
        AppModulesObject appModulesObject = null;
        try {
            LogUtils.error("getModuleLists: " + location);
            if (location.equals("app://apd.ixraren.com/v4/tribe/home")) {
                return getModuleLists(forceRefresh, cachable);
            }

            String url = DataCommon.getCMSModuleUrl(this.context) + "&channel=" + releaseChannel + "&location=" + URLEncoder.encode(location);
            if (cachable) {
                LocalCacheManager.getInstance().setCachable(url);
            }
            if (forceRefresh) {
                LocalCacheManager.getInstance().setForceReresh(url);
            }

            String jsonData = HttpUtils.httpGets(url, null).getData();

            appModulesObject = new AppModulesParser().parse(jsonData);
        } catch (Exception ex) {
            LogUtils.error(ex + "");
        }
        return appModulesObject;
    }

    /**
     * Home feed request. Anonymous users get a plain httpGets. Logged-in users add the URL-encoded
     * username and send the cobratoken header from getTokenHeader. The parser receives null when
     * no data came back.
     */
    public AppModulesObject getModuleLists(boolean forceRefresh, boolean cachable)
    {
        String url;
        url = "http://share.mobile.video.example/cobra/post/v1/home";
        String param = "?appid=" + context.getPackageName() + "&appver=" + PackageUtils.getVersionName(context) + "&appplt=apd";
        String jsonData = null;

        if (cachable) {
            LocalCacheManager.getInstance().setCachable(url);
        }
        if (forceRefresh) {
            LocalCacheManager.getInstance().setForceReresh(url);
        }

        if (!AccountPreferences.getLogin(context)) {
            BaseLocalModel data = HttpUtils.httpGets(url + param, null);
            if (data != null) {
                jsonData = data.getData();
            }
        } else {
            param = param + "&username=" + URLEncoder.encode(AccountPreferences.getUsername(context));
            BaseLocalModel data = HttpUtils.httpGet(url + param, null, 0, true, getTokenHeader());
            if (data != null) {
                jsonData = data.getData();
            }
        }

        return  new AppModulesParser().parse(jsonData);
    }

    /**
     * url must already hold a query, because the added parameters start with "&". Login handling
     * is the same as the home feed.
     */
    public AppModulesObject getMoreModuleLists(String url)
    {
        String param = "&appid=" + context.getPackageName() + "&appver=" + PackageUtils.getVersionName(context) + "&appplt=apd";
        String jsonData = null;

        if (!AccountPreferences.getLogin(context)) {
            BaseLocalModel data = HttpUtils.httpGets(url + param, null);
            if (data != null) {
                jsonData = data.getData();
            }
        } else {
            param = param + "&username=" + URLEncoder.encode(AccountPreferences.getUsername(context));
            BaseLocalModel data = HttpUtils.httpGet(url + param, null, 0, true, getTokenHeader());
            if (data != null) {
                jsonData = data.getData();
            }
        }

        return  new AppModulesParser().parse(jsonData);
    }

    public MtbuTVList getMtbuTVList(String requestType, String requestId)
    {
        MtbuTVList mtbuTVList = null;
        try
        {
            MtbuTVRequest mtbuTvRequest = new MtbuTVRequest(requestType, requestId);
            mtbuTVList = new MtbuTVListHandler(mtbuTvRequest).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return mtbuTVList;
    }

    /**
     * Maps the platform to its text name; ANDROID_TV and ANDROID_TV3 both map to android_tv. Any
     * other value throws IllegalArgumentException, which the catch turns into a logged null.
     */
    public PlayStatus getP2PStartType(Context context, DataCommon.PLATFORM platform)
    {
        PlayStatus playStatus = null;

        try
        {
            String platformType = "";
            if (platform.compareTo(DataCommon.PLATFORM.ANDROID_PHONE) == 0) {
                platformType = "android_phone";
            } else if (platform.compareTo(DataCommon.PLATFORM.ANDROID_PAD) == 0) {
                platformType = "android_pad";
            } else if ((platform.compareTo(DataCommon.PLATFORM.ANDROID_TV) == 0) || (platform.compareTo(DataCommon.PLATFORM.ANDROID_TV3) == 0)) {
                platformType =  "android_tv";
            } else {
                throw new IllegalArgumentException("platForm 只能为PLATFORM.ANDROID_PHONE或PLATFORM.ANDROID_PAD或PLATFORM.ANDROID_TV");
            }

            playStatus = getP2PStartType(context, platformType);
        }
        catch(Exception e)
        {
            LogUtils.error(e.toString(), e);
        }

        return playStatus;
    }

    /**
     * Passes null as P2pConfigHandler's first argument along with the context and platform name.
     * Null on failure.
     */
    public PlayStatus getP2PStartType(Context context, String platform)
    {
        PlayStatus playStatus = null;

        try {
            P2pConfigHandler p2pConfigHandler = new P2pConfigHandler(null, context, platform);
            playStatus = p2pConfigHandler.load();

        } catch(Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return playStatus;
    }

    /**
     * Asks for up to 50 packages of types 0, 1 and 2 for a section and returns their ids in
     * response order from root.list. A missing body, an empty list or a JSON error gives a
     * zero-length array, which isBuyBySectionId turns into an empty packageids value.
     */
    public int[] getPackageIdBySectionID(Context context, long sectionID)
    {
        String url = "http://epg.api.video.example/packageList.api?type=0,1,2&pageSize=50&format=json&sectionId=" + sectionID;
        BaseLocalModel localModule = HttpUtils.httpGet(context, url, null, 0, false, null, false, null, null, 0, false);
        int[] packageId = new int [0];
        if ((localModule != null) && (!android.text.TextUtils.isEmpty(localModule.getData()))) {
            try {
                JSONObject mainJson = new JSONObject(localModule.getData());
                JSONArray jsonArray = mainJson.optJSONObject("root").optJSONArray("list");
                if ((jsonArray != null) && (jsonArray.length() > 0)) {
                    packageId = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++)
                        packageId[i] = jsonArray.optJSONObject(i).optInt("id");
                }
            } catch (JSONException e) {
                LogUtils.error("get Package Id Error");
            }
        }

        return packageId;
    }

    /**
     * Returns null unless the loader returns a result whose errorCode is "0".
     */
    public VipPriceResult getPriceLists(String priceCode)
    {
        VipPriceResult vipPriceResult = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("pricecode", priceCode);
            VipPriceLoader vipPriceLoader = new VipPriceLoader();
            vipPriceResult = vipPriceLoader.fetchPriceList(bundle);
            if ((vipPriceResult != null) && ("0".equals(vipPriceResult.errorCode)))
                return vipPriceResult;
        }
        catch (Exception e)
        {
            LogUtils.error("" + e);
        }
        return null;
    }

    // 获取补签提示信息
    public JSONObject getReSignTips(String day)
    {
        // Sends day as given with the usual token query to the tip endpoint, and returns the reply
        // parsed as a JSON object.
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        try
        {
            query = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s&day=%s", new Object[] { URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", accountRequest.token, day });
        }
        catch (Exception e)
        {
            LogUtils.error("getReSignInfo error " + e, e);
        }
        String url = "http://api.usergrowth.video.example/pcardInfo/getBuqianTip" + query;
        return new RemoteResultParser(context, url).parseJsonObject();
    }

    /**
     * Asks source "126" for 50 items, with no seed video and no exclusions.
     */
    public RecommendResult getRecommendCateLongVideoItems(Context context)
    {
        RecommendResult recommendResult = null;
        recommendResult = getRecommendItems(context, "", "", 50, "126");
        return recommendResult;
    }

    /**
     * Asks source "127" for 50 items, with no seed video and no exclusions.
     */
    public RecommendResult getRecommendCateShortVideoItems(Context context)
    {
        RecommendResult recommendResult = null;
        recommendResult = getRecommendItems(context, "", "", 50, "127");
        return recommendResult;
    }

    /**
     * Builds the recommendation query. uid is the login name or the device UUID. fb and userLevel
     * are added only when SessionManager has user info. vipUser is "1" only for a logged-in VIP.
     * ApiUrlHelper adds its own parameters from the instance context before RecommendLoader
     * fetches. Null on failure.
     */
    public RecommendResult getRecommendItems(Context context, String video, String removeVideoIds, int num, String src)
    {
        RecommendResult recommendResult = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("src", src);
            bundle.putString("video", video);
            if (AccountPreferences.getLogin(context))
                bundle.putString("uid", AccountPreferences.getUsername(context));
            else
                bundle.putString("uid", UUIDDatabaseHelper.getInstance(context).getUUID());
            bundle.putString("num", "" + num);

            UserInfo userInfo = SessionManager.getInstance(context).getUserInfo();

            if (userInfo != null) {
                bundle.putString("fb", "" + userInfo.fb);

                String userLevel = RecommendCache.getUserLevel(context);
                // Collapses the cached level to two values: a level parsed as 1 or more becomes
                // "1", anything else "0". Example: "3" gives "1".
                if (ParseUtil.parseInt(userLevel) >= 1)
                    userLevel = "1";
                else
                    userLevel = "0";

                bundle.putString("userLevel", userLevel);
            }
            if ((AccountPreferences.getLogin(context)) && (AccountPreferences.isVip(context)))
                bundle.putString("vipUser", "1");
            else
                bundle.putString("vipUser", "0");

            bundle.putString("removeVideoIds", removeVideoIds);
            bundle.putString("extraFields", "all");
            ApiUrlHelper.appendParams(bundle, this.context);
            RecommendLoader recommendLoader = new RecommendLoader();
            recommendResult = recommendLoader.fetch(context, bundle);

        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return recommendResult;
    }

    public ExtraItem getResertPwdMsg(ExtraInfo extraInfo)
    {
        ExtraItem extraItem = null;
        try
        {
            extraItem = new PasswordUpdateHandler(extraInfo).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return extraItem;
    }

    /**
     * Shares its name with the ExtraInfo form but loads a NodeSummary through AwardHandler. Null
     * on failure.
     */
    public NodeSummary getResertPwdMsg(AwardRequest awardRequest)
    {
        NodeSummary nodeSummary = null;
        try
        {
            nodeSummary = new AwardHandler(awardRequest).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return nodeSummary;
    }

    /**
     * Asks for 30 hot words and reads the first element of the outer JSON array as the list, so
     * the reply has to be an array of arrays. requestTime records when the request began. Any
     * failure, including a missing inner array, discards the partial result and returns null.
     */
    public HotWords getSearchHotWords()
    {
        HotWords hotWords = null;
        HotWords.HotWord hotWord = null;
        Bundle bundle = new Bundle();
        bundle.putString("appid", context.getPackageName());
        bundle.putString("appver", PackageUtils.getVersionName(context));
        bundle.putString("appplt", "apd");
        bundle.putString("hasVirtual", String.valueOf(0));
        bundle.putString("cnt", String.valueOf(30));
        bundle.putString("ppi", ApiUrlHelper.getPpi(context));
        try
        {
            hotWords = new HotWords();
            hotWords.requestTime = System.currentTimeMillis();
            hotWords.hotWordList = new ArrayList<HotWords.HotWord>();
            String url = "http://searchapi.video.example/query/topSearch.api";
            BaseLocalModel model = HttpUtils.httpGets(url, bundle);
            String data = model.getData();
            JSONArray jsonArray = new JSONArray(data).optJSONArray(0);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                hotWord = new HotWords.HotWord();
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                hotWord.channelID = jsonObject.optInt("id");
                hotWord.title = jsonObject.optString("title");
                hotWord.subChannelTitle = jsonObject.optString("subChannelTitle");
                hotWord.actors = jsonObject.optString("actors");
                hotWord.directors = jsonObject.optString("directors");
                hotWord.year = jsonObject.optInt("year");
                hotWord.updateTo = jsonObject.optString("updateTo");
                hotWord.totalCnt = jsonObject.optInt("totalCnt");
                hotWord.bkType = jsonObject.optInt("bkType");
                hotWord.vv = jsonObject.optInt("vv");
                hotWord.videoStatus = jsonObject.optInt("videoStatus");
                hotWord.isVirtual = jsonObject.optInt("isVirtual");
                hotWord.videoType = jsonObject.optInt("videoType");
                hotWord.coverPic = jsonObject.optString("coverPic");
                hotWord.score = jsonObject.optInt("score");
                hotWords.hotWordList.add(hotWord);
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString());
            hotWords = null;
        }
        return hotWords;
    }

    public RecommendResult getSearchRecommend(Context context)
    {
        RecommendResult recommendResult = null;
        // Asks source "138" for 25 items.
        recommendResult = getRecommendItems(context, "", "", 25, "138");
        return recommendResult;
    }

    /**
     * Returns an empty list for an empty body, a body without peopleList or a JSON error. It
     * returns null only when peopleList is present but is not an array. The news field is stored
     * as information. A JSON error in the middle of the list returns the people parsed before it.
     */
    public List<PeopleInfo> getSearchStatList(String pageNum, String firstLetter)
    {
        Bundle bundle = new Bundle();
        bundle.putString("appid", context.getPackageName());
        bundle.putString("appver", PackageUtils.getVersionName(context));
        bundle.putString("appplt", "apd");
        bundle.putString("pn", pageNum);
        if (!TextUtils.isEmpty(firstLetter))
            bundle.putString("firstLetter", firstLetter);
        String query = HttpUtils.generateQuery(bundle);
        LogUtils.error("params:" + query);
        List<PeopleInfo> peopleInfos = new ArrayList<PeopleInfo>();
        String url = "http://epg.api.video.example/peopleList.api";
        String data = HttpUtils.httpGet(url, query).getData();
        if ((!TextUtils.isEmpty(data)))
            try
            {
                JSONObject dataJson = new JSONObject(data);
                if (dataJson.has("peopleList"))
                {
                    JSONArray peopleList = dataJson.optJSONArray("peopleList");
                    if (peopleList == null)
                    {
                        peopleInfos = null;
                        return peopleInfos;
                    }
                    else
                    {
                        for (int i = 0; i < peopleList.length(); i++)
                        {
                            PeopleInfo peopleInfo = new PeopleInfo();
                            JSONObject jsonObject = peopleList.getJSONObject(i);
                            peopleInfo.name = jsonObject.optString("name");
                            peopleInfo.gender = jsonObject.optString("gender");
                            peopleInfo.photo = jsonObject.optString("photo");
                            peopleInfo.work = jsonObject.optString("work");
                            peopleInfo.information = jsonObject.optString("news");
                            peopleInfos.add(peopleInfo);
                        }
                        return peopleInfos;
                    }
                }
            }
            catch (org.json.JSONException e)
            {
                LogUtils.error(e + "");
            }
        return peopleInfos;
    }

    /**
     * Requests collection "44" with the current platform and fixed flags, and returns the
     * collection's getSectionsWithStream result. Null when nothing loads.
     */
    public ArrayList<Section> getSectionList()
    {
        ArrayList<Section> sections = null;
        try
        {
            Object collection;
            sections = ((collection = new CollectionHandler(new CollectionRequest("44", DataCommon.platform.toString(), null, "0", "1", "1")).load()) == null ? null : ((Collection)collection).getSectionsWithStream());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return sections;
    }

    /**
     * Same lookup for the given collection id and filter through CollectionRequest's
     * three-argument form.
     */
    public ArrayList<Section> getSectionList(String filter, String collectionId)
    {
        ArrayList<Section> sections = null;
        try
        {
            Object collection;
            sections = ((collection = new CollectionHandler(new CollectionRequest(collectionId, DataCommon.platform.toString(), filter)).load()) == null ? null : ((Collection)collection).getSectionsWithStream());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return sections;
    }

    /**
     * Sends type 1 and info as given. Returns true only for result "0". Result "1", any other
     * value, a missing result or bad JSON all give false.
     */
    public boolean getSendqCoinsInfomation(String info)
    {
        UserPointsHelper.buildRequest(this.context);
        String query = "";
        try
        {
            String str = String.format("?type=%s&data=%s", new Object[] { Integer.valueOf(1), info });
            query = str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("Lumen" + e);
        }
        String url = "http://i.bip.video.example/userpool" + query;
        BaseLocalModel localModule = HttpUtils.httpGet(this.context, url, null, 30000, true, null, true, null);
        try
        {
            if (localModule != null)
            {
                JSONObject rst = new JSONObject(localModule.getData());
                if (rst.has("result"))
                {
                    String result = rst.getString("result");
                    if ("0".equals(result))
                        return true;
                    if ("1".equals(result))
                        return false;
                }
            }
        }
        catch (JSONException e)
        {
            LogUtils.error("Lumen error" + e);
        }
        return false;
    }

    public ChannelDetailInfo getSportChannelDetailByVid(long cid, boolean isNTV)
            throws Exception
    {
        return getSportChannelDetailByVid("" + cid, isNTV);
    }

    /**
     * Loads through ChannelDetailInfoLoader's isNTV form and applies the same site filtering as
     * loadChannelDetail. The difference is that a defaultSite of 0 stays 0 instead of being set to
     * the first site.
     */
    public ChannelDetailInfo getSportChannelDetailByVid(String vid, boolean isNTV)
            throws Exception
    {
        ChannelDetailInfo channelDetailInfo = null;
        ChannelDetailInfoLoader channelDetailInfoLoader = new ChannelDetailInfoLoader(context, vid, isNTV);
        try
        {
            if ((channelDetailInfo = channelDetailInfoLoader.load()) != null)
            {
                if (channelDetailInfo.isVirturl())
                {
                    channelDetailInfo.virtualSiteList = filterAvailableSites(channelDetailInfo.getVirtualSiteList(), this.context);
                    if (channelDetailInfo.defaultSite != 0)
                        if (channelDetailInfo.virtualSiteList.size() == 0)
                        {
                            channelDetailInfo.defaultSite = 0;
                        } else {
                            boolean flag = false;
                            Iterator iterator = channelDetailInfo.virtualSiteList.iterator();
                            do {
                                if (!iterator.hasNext())
                                    break;
                                VirtualSite vs = (VirtualSite)iterator.next();
                                if (channelDetailInfo.defaultSite == vs.siteid)
                                {
                                    flag = true;
                                    break;
                                }
                            } while (true);
                            if (!flag)
                                channelDetailInfo.defaultSite = channelDetailInfo.virtualSiteList.get(0).siteid;
                        }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.error(e.getMessage());
        }

        return channelDetailInfo;
    }

    public StarDetailInfo getStarDetailInfoById(String starId)
            throws Exception
    {
        return getStarDetailInfoById(starId, 0);
    }

    /**
     * Uses the EPG domain as host. The one-argument form passes page 0. Null on failure.
     */
    public StarDetailInfo getStarDetailInfoById(String starId, int page)
    {
        String host = DataCommon.getDomainEPG(context);
        StarDetailHandler starDetailHandler = new StarDetailHandler(context, starId, page, host);

        StarDetailInfo starDetailInfo = null;
        try
        {
            starDetailInfo = starDetailHandler.load();
        }
        catch (Exception e)
        {
            LogUtils.error("get star info error!" + e.getMessage());
        }
        return starDetailInfo;
    }

    /**
     * Same collection request as getSectionList(filter, collectionId), returning the collection's
     * stream list instead.
     */
    public ArrayList<Stream> getStreamList(String filter, String collectionId)
    {
        ArrayList<Stream> streams = null;
        try
        {
            Object collection;
            streams = ((collection = new CollectionHandler(new CollectionRequest(collectionId, DataCommon.platform.toString(), filter)).load()) == null ? null : ((Collection)collection).getStreamList());
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return streams;
    }

    /**
     * Requests tips in XML and passes query through to TipsXmlHandler along with the bundle. Null
     * on failure.
     */
    public PageQuery getTipApi(String type, String username, String from, String version, PageQuery query)
    {
        PageQuery pageQuery = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("type", type);
            bundle.putString("from", from);
            bundle.putString("version", version);
            bundle.putString("format", "xml");
            TipsXmlHandler tipsXmlHandler = new TipsXmlHandler(bundle, query);
            pageQuery = tipsXmlHandler.load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return pageQuery;
    }

    /**
     * Returns 0 when the count fetch fails, so 0 covers both no tips and an error.
     */
    public int getTipNum(String type, String username, String from, String version, String callback)
    {
        int i = 0;
        try
        {
            Bundle b = new Bundle();
            b.putString("username", username);
            b.putString("type", type);
            b.putString("from", from);
            b.putString("version", version);
            b.putString("cb", callback);
            TipNumHandler tipNumHandler = new TipNumHandler(b);
            i = tipNumHandler.fetchCount();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return i;
    }

    /**
     * Keyed by IMSI instead of username, passing true as TipsXmlHandler's third argument.
     */
    public PageQuery getTipTelecomApi(String imsi, String from, String version, PageQuery query)
    {
        PageQuery pageQuery = null;
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("imsi", imsi);
            bundle.putString("from", from);
            bundle.putString("version", version);
            TipsXmlHandler tipsXmlHandler = new TipsXmlHandler(bundle, query, true);
            pageQuery = tipsXmlHandler.load();
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return pageQuery;
    }

    /**
     * Has three outcomes: logged out gives an empty map, logged in with a token gives a map
     * holding cobratoken, and logged in without a token gives null. The module list methods pass
     * the result straight to httpGet as headers.
     */
    public HashMap<String, String> getTokenHeader()
    {
        boolean bLogin = AccountPreferences.getLogin(context);
        HashMap<String, String> header = new HashMap<String, String>();
        if (bLogin) {
            String token = AccountPreferences.getLoginToken(context);
            if (!TextUtils.isEmpty(token)) {
                header.put("cobratoken", token);
            } else {
                return null;
            }
        }

        return header;
    }

    public RecommendResult getUserRecommendVideoItems(Context context)
    {
        RecommendResult result = null;
        result = getRecommendItems(context, "", "", 50, "136");
        return result;
    }

    // 签到提示
    public String getUserSignInfo()
    {
        // Builds the token query with an encoded username; a formatting failure leaves it empty.
        // parseSignInfo reads the reply.
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String query = "";
        try
        {
            query = String.format("?username=%s&from=%s&version=%s&format=%s&token=%s", URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, "json", accountRequest.token);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String url = "http://api.usergrowth.video.example/pcardInfo/getPcardTip" + query;

        return new RemoteResultParser(context, url).parseSignInfo();
    }

    // 获取任务列表
    public NodeList2 getUserTaskList(NodeAttr nodeAttr)
    {
        // No exception handling here, so fetch failures reach the caller.
        return new UserTaskListHandler(nodeAttr).fetch();
    }

    /**
     * Checks a name with the device id from DataCommon.getDeviceId. On an exception it returns a
     * new empty ResultStatus, so that path gives an object rather than null.
     */
    public ResultStatus getUsernameExistResult(String username)
    {
        ResultStatus resultStatus = null;
        try
        {
            String deviceId = DataCommon.getDeviceId(context, true);
            LoginNameCheckHandler handler = new LoginNameCheckHandler(deviceId, username);
            resultStatus = handler.load();
            return resultStatus;
        }
        catch (Exception e)
        {
            resultStatus = new ResultStatus();
            LogUtils.error(e.toString(), e);
        }
        return resultStatus;
    }

    public ArrayList<Cover> getVIPCoverList()
    {
        ArrayList<Cover> covers = null;
        try
        {
            // The load result is cast to a list of Cover; failures are logged and give null.
            covers = (ArrayList)new VipCoverHandler(context, null).load();
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return covers;
    }

    public ArrayList<RecommendNav> getVIPRecomList()
    {
        ArrayList<RecommendNav> navs = null;
        try
        {
            // RecommendNavHandler is built with a null second argument and its result is cast to a
            // list. Null on failure.
            navs = (ArrayList)new RecommendNavHandler(context, null).load();
        }
        catch (Exception e)
        {
           LogUtils.error(e+"");
        }
        return navs;
    }

    public VipGradeResult getVipGradeInfo(String ver, String platform)
    {
        VipGradeResult vipGradeResult = null;
        try
        {
            VipGradeRequest vipGradeRequest = new VipGradeRequest(ver, platform);
            vipGradeResult = vipGradeRequest.fetchGrade();
            return vipGradeResult;
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return vipGradeResult;
    }

    public RecommendResult getVipRecommendVideoItems(Context context)
    {
        RecommendResult result = null;
        // Asks source "605" for 50 items.
        result = getRecommendItems(context, "", "", 50, "605");
        return result;
    }

    /**
     * sign is the 32-character MD5 of the username, days and a constant, joined by "&". It is
     * computed over the raw username, while the query carries the encoded one. The raw response
     * text is returned.
     */
    public String getVipResult(String days)
    {
        String query = "";
        AccountRequest accountRequest = UserPointsHelper.buildRequest(context);
        String md5 = AccountPreferences.getUsername(context) + "&" + days + "&" + "YOUR_SIGN_SALT";
        String sign = MD5.MD5_32(md5);
        try
        {
            String str = String.format("?username=%s&from=%s&version=%s&token=%s&days=%s&sign=%s", new Object[] { URLEncoder.encode(accountRequest.username, "UTF-8"), accountRequest.from, accountRequest.version, accountRequest.token, days, sign });
            query = str;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.error("getSignInfo error");
        }
        String url = "http://api.vip.video.example/vip/add/signinact" + query;
        return new RemoteResultParser(context, url).getRawResponse();
    }

    /**
     * Joins the package ids with commas, so {12, 34} gives "12,34" and an empty array gives "".
     * The account id and token go into the URL as given. Returns true only when the JSON field
     * auth is 1; no body or a JSON error gives false.
     */
    public boolean isBuyBySectionId(Context context, long sectionID, String accountId, String token, int[] packageId)
    {
        String url = "";
        StringBuilder packageIdSb = new StringBuilder();
        if (packageId.length > 0) {
            for (int i = 0; i < packageId.length; i++) {
                packageIdSb.append(packageId[i]).append(",");
            }

            // Drops the trailing comma the loop leaves.
            if (packageIdSb.length() > 0) {
                packageIdSb.deleteCharAt(packageIdSb.length() - 1);
            }
        }

        url = "http://api.ddp.vip.video.example/buyed/multiIsvalid?username=" + accountId + "&token=" + token + "&sectionid=" + sectionID + "&packageids=" + packageIdSb.toString();

        boolean isBuy = false;

        BaseLocalModel localModule = HttpUtils.httpGet(context, url, null, 0, false, null, false, null, null, 0, false);

        if ((localModule != null) && (!android.text.TextUtils.isEmpty(localModule.getData()))) {
            try {
                JSONObject mainJson = new JSONObject(localModule.getData());
                isBuy = mainJson.optInt("auth") == 1;
            } catch (JSONException e) {
                LogUtils.error("is Buy By SectionId Error");
            }

        }

        return isBuy;
    }

    public boolean isNeedBubble(Context context, boolean flag, String value)
    {
        boolean bool = false;

        try
        {
            // Returns false when PushMessageHandler throws.
            bool = new PushMessageHandler().isPushNeeded(context, flag, value);
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString(), e);
        }
        return bool;
    }

    public StatusInfo newRegister(String[] params)
    {
        return RegisterHelper.getInstance(context).newRegister(params);
    }

    public StatusInfo register(String account, String pwd, String captcha)
    {
        return RegisterHelper.getInstance(context).register(account, pwd, captcha);
    }

    /**
     * Sends a login command to another device through the proxy. The JSON with event 10, token and
     * username goes to ThreeDESUtil.Encode with index as its second argument, is URL-encoded, and
     * the same index travels in the query. from is this device's UUID and to is deviceId. If
     * encoding fails, cmd stays empty and the request still goes out.
     */
    public String remoteLogin(String deviceId)
    {
        String cmd = "";
        JSONObject jsonObject = new JSONObject();

        String from = UUIDDatabaseHelper.getInstance(context).getUUID();
        // nextInt(10) yields 0 to 9, so index runs from 1 to 10.
        int index = new Random().nextInt(10) + 1;
        try {
            jsonObject.put("event", "10");
            jsonObject.put("token", AccountPreferences.getLoginToken(context));
            jsonObject.put("username", AccountPreferences.getUsername(context));
            String  str = jsonObject.toString();
            LogUtils.error("remote login cmd: event 10");
            cmd = URLEncoder.encode(ThreeDESUtil.Encode(str, index), "UTF-8");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String query =  "from=" + from + "&to=" + deviceId + "&cmd=" + cmd + "&index=" + index;
        String url = "http://client.aplus.video.example/proxy_websocket/";
        LogUtils.error("remote login　url: " + url +" queryString: " +query );

        return HttpUtils.httpGet(url, query).getData();
    }

    /**
     * Reports viewing figures for a post. An empty postId sends nothing. Zero times are left out,
     * a null type becomes "2", and a username that fails to encode is left out. The verify header
     * is computed from the token and the exact query string, so the string has to be complete
     * before the header is built.
     */
    public void sendHotDac(String postId, String username, long enterTime, long exitTime, long videoDuration, long playDuration, long barTime, String type)
    {
        if ((TextUtils.isEmpty(postId)))
            return;
        StringBuilder builder = new StringBuilder();
        builder.append("postid=").append(postId);
        if (!TextUtils.isEmpty(username))
            try
            {
                String str = URLEncoder.encode(username, Charsets.UTF_8.name());
                builder.append("&username=").append(str);
            }
            catch (Exception e)
            {
                LogUtils.error("encode fails");
            }
        if (enterTime != 0L)
            builder.append("&entertime=").append(enterTime);
        if (exitTime != 0L)
            builder.append("&exittime=").append(exitTime);
        if (videoDuration != 0L)
            builder.append("&videoduration=").append(videoDuration);
        if (playDuration != 0L)
            builder.append("&playduration=").append(playDuration);
        if (barTime != 0L)
            builder.append("&bartime=").append(barTime);
        if (type != null)
            builder.append("&type=").append(type);
        else
            builder.append("&type=").append("2");
        String str = builder.toString();
        HttpUtils.httpGet(null, "http://share.mobile.video.example/cobra/post/v1/hot", str, 0, true, HttpUtils.addVerifyHearder(AccountPreferences.getLoginToken(context), str), false, null, null, 0, false);
    }

    public VipBuyOrderInfo sendUnicomVerifyCode(Bundle bundle)
    {
        VipBuyOrderInfo vipBuyOrderInfo = null;

        try
        {
            // The fetch result is cast to VipBuyOrderInfo; failures are logged and give null.
            vipBuyOrderInfo = (VipBuyOrderInfo) new UnicomVerifyCodeHandler(bundle).fetch();
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return vipBuyOrderInfo;
    }

    /**
     * Exchanges a ticket. outorderid joins the current time in milliseconds and a random int, for
     * example "1234.-56", since the int may be negative. The stored token is URL-decoded before
     * sending and silently left out if decoding fails. With withFromChannel, fromchannel carries
     * the encoded "appid=<package>". DataCommon.addBipParam adds further parameters, and the
     * request uses a 10-second timeout. Null on an empty reply or failure.
     */
    public TicketExchange ticketExchange(String contentType, String contentId, String sectionId, int cost, boolean withFromChannel)
    {
        Bundle bundle;
        TicketExchange ticketExchange = null;
        try
        {
            bundle = new Bundle();
            bundle.putString("format", "json");
            bundle.putString("cost", "" + cost);
            bundle.putString("contenttype", contentType);
            if (!TextUtils.isEmpty(contentId))
                bundle.putString("contentid", contentId);

            if (!TextUtils.isEmpty(sectionId))
                bundle.putString("sectionid", sectionId);
            bundle.putString("outorderid", System.currentTimeMillis() + "." + new Random().nextInt());
            if (AccountPreferences.getLogin(context)) {
                bundle.putString("username", AccountPreferences.getUsername(context));

                try
                {
                    bundle.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(context), "UTF-8"));
                }
                catch (Exception e)
                {
                }

            }
            if (withFromChannel)
                bundle.putString("fromchannel", URLEncoder.encode("appid=" + context.getPackageName(), "UTF-8"));


            DataCommon.addBipParam(context, bundle);
            String url = "http://api.ddp.vip.video.example/ticket/exchangev2";
            BaseLocalModel model = HttpUtils.httpGet(url, HttpUtils.generateQuery(bundle), 10000);
            if ((model != null) && (!TextUtils.isEmpty(model.getData())))
                ticketExchange = TicketExchange.parseFromJson(model.getData());
        }
        catch (Exception e)
        {
            LogUtils.error("" + e, e);
        }
        return ticketExchange;
    }

    public HashMap<String, String> unicomSubstitutionPay(Bundle bundle)
    {
        HashMap<String, String> result = null;
        try
        {
            // The fetch result is cast to a string map; failures are logged and give null.
            result = (HashMap<String, String>)new UnicomSubstitutionPayHandler(bundle).fetch();
            return result;
        }
        catch (Exception e)
        {
            LogUtils.error(e+"");
        }
        return result;
    }


    /**
     * The play info of a channel from the box-play request, as the pad player reads it. sign is
     * the play type ("phone.android.vip"...), sessionId the play's vvid; the platform goes in the
     * request path (DataCommon.platform). virtualMode and audioOnly are sent as "virtualmode" and
     * "isaudio" (1/0), terminalType as "terminal". A request that fails gives a VideoItem with
     * only errorInfo (BoxPlay2.ERROR_CONNECT or ERROR_PARSE).
     */
    public VideoItem getBoxPlay(String channelId, String sign, String sessionId, String platform, boolean virtualMode, boolean audioOnly, String terminalType)
    {
        Bundle bundle = buildBoxPlayParams(channelId, sessionId, virtualMode, audioOnly, terminalType);
        // type is the only parameter that differs from getAltBoxPlay's request, which sends
        // clientid instead.
        bundle.putString("type", sign);
        return loadBoxPlay(bundle);
    }

    /** The same request for the other source, which knows the client by clientid instead of a play type. */
    public VideoItem getAltBoxPlay(String channelId, String clientId, String sessionId, String platform, boolean virtualMode, boolean audioOnly, String terminalType)
    {
        Bundle bundle = buildBoxPlayParams(channelId, sessionId, virtualMode, audioOnly, terminalType);
        bundle.putString("clientid", clientId);
        return loadBoxPlay(bundle);
    }

    /**
     * Builds the parameters shared by every box-play request: id, vvid, app version, and the two
     * flags as "1"/"0". terminal is added only when non-null, so getBoxPlayReply, which passes
     * null, never sends it.
     */
    private Bundle buildBoxPlayParams(String channelId, String sessionId, boolean virtualMode, boolean audioOnly, String terminalType)
    {
        Bundle bundle = new Bundle();
        bundle.putString("id", channelId);
        bundle.putString("vvid", sessionId);
        bundle.putString("sv", getLocalVersionName(context));
        bundle.putString("virtualmode", virtualMode ? "1" : "0");
        bundle.putString("isaudio", audioOnly ? "1" : "0");
        if (terminalType != null)
        {
            bundle.putString("terminal", terminalType);
        }
        return bundle;
    }

    /**
     * getBoxPlay's request for the old pad player, which names the network ("accessType": "3g" or
     * "wifi") instead of the terminal; the reply as it is read (BoxPlay2). A request that fails
     * gives a reply with only its error code.
     */
    public BoxPlay2 getBoxPlayReply(String channelId, String sign, String sessionId, boolean virtualMode, boolean audioOnly, String accessType)
    {
        Bundle bundle = buildBoxPlayParams(channelId, sessionId, virtualMode, audioOnly, null);
        bundle.putString("type", sign);
        // accessType is added after the shared parameters, beside type.
        bundle.putString("accessType", accessType);
        return loadBoxPlayReply(bundle);
    }

    private VideoItem loadBoxPlay(Bundle bundle)
    {
        // Converts the reply through VideoItem.fromBoxPlay. loadBoxPlayReply never returns null,
        // so a failure arrives here as a reply that carries only its error.
        return VideoItem.fromBoxPlay(loadBoxPlayReply(bundle));
    }

    /**
     * Never returns null. The handler reports HTTP trouble through the listener: status -2 is
     * recorded as ERROR_PARSE, any other status as ERROR_CONNECT. A thrown exception records
     * ERROR_PARSE and overrides the listener's value. If no reply arrives and nothing was
     * recorded, ERROR_CONNECT is used. A recorded error is used only when no reply was loaded.
     */
    private BoxPlay2 loadBoxPlayReply(Bundle bundle)
    {
        // A one-element array, so the anonymous listener can write into a local that has to be
        // effectively final.
        final String[] error = new String[1];
        BoxPlay2 play = null;
        try
        {
            play = new BoxPlayHandler(context, bundle).loadWithListener(new HttpUtils.HttpListener() {
                @Override
                public void httpStateError(int status, Exception e) {
                    error[0] = status == -2 ? BoxPlay2.ERROR_PARSE : BoxPlay2.ERROR_CONNECT;
                }
            });
        }
        catch (Exception e)
        {
            LogUtils.error("boxplay: " + e, e);
            error[0] = BoxPlay2.ERROR_PARSE;
        }
        if (play == null)
        {
            play = new BoxPlay2();
            play.error = error[0] != null ? error[0] : BoxPlay2.ERROR_CONNECT;
            // elapsedRealtime is the monotonic time since boot and is unaffected by wall-clock
            // changes. Only the failure reply built here gets this stamp.
            play.boxplayRequestTime = SystemClock.elapsedRealtime();
        }
        return play;
    }

}
