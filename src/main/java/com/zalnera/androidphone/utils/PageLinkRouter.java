/*
 * Turns in-app page links carried by Module$DlistItem objects into screens, and also builds and
 * filters the header modules that hold such items. Dispatch works by substring tests on the link,
 * and each match starts an activity, shows a dialog or toast, launches a plugin or queues an app
 * download. handleNativeItem feeds handleNativeLink, which hands category, player and download
 * links to the private helpers; openGameCenter, playVrVideo and the OAuth pair can also be called
 * directly. playVrVideo may rebuild a half-screen link and re-enter the router, and the search
 * branch rewrites its own item and routes it again. Every member is static and the class keeps no
 * fields, so the only state touched lives elsewhere: account and player preferences, the search
 * history database, and the item and module objects passed in, some of which are changed in place.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SearchHistoryDb;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.MyFavoriteActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.category.CartoonRankActivity;
import com.zalnera.androidphone.ui.category.CartoonScheduleActivity;
import com.zalnera.androidphone.ui.category.CategoryUtil;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.category.ChannelListFilterActivity;
import com.zalnera.androidphone.ui.category.ChannelListQuickActivity;
import com.zalnera.androidphone.ui.category.ChannelRecommendActivity;
import com.zalnera.androidphone.ui.category.CmsCateActivity;
import com.zalnera.androidphone.ui.category.ComiUrlHelper;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.discover.DiscoverActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeActivity;
import com.zalnera.androidphone.ui.history.HistoryPopupActivity;
import com.zalnera.androidphone.ui.live.GameLiveActivity;
import com.zalnera.androidphone.ui.live.TVListActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;
import com.zalnera.androidphone.ui.login.BoundMailActivity;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;
import com.zalnera.androidphone.ui.ms.dmp.DmpHelpActivity;
import com.zalnera.androidpad.ui.rank.RankActivity;
import com.zalnera.androidphone.ui.search.SearchResultActivity;
import com.zalnera.androidphone.ui.teensstyle.TeensLockActivity;
import com.zalnera.androidphone.ui.teensstyle.TeensStyleActivity;
import com.zalnera.androidphone.ui.teensstyle.password.TeensChangePwActivity;
import com.zalnera.androidphone.ui.teensstyle.password.TeensPasswordActivity;
import com.zalnera.androidpad.ui.unicom.UnicomActivity;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;
import com.zalnera.androidphone.ui.usercenter.FeedbackDialog;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.level.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.ui.usercenter.revisepwd.ResertPasswordActivity;
import com.zalnera.androidphone.ui.usercenter.score.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.sign.SignActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketListActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.dynamic.DynamicLoadManager;
import com.ixraren.boxcontroller.ui.initial.InitialActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PageLinkRouter {
    /**
     * Returns the first module whose templateId equals the requested one, but only for
     * "t_header_1" or "t_header_2"; any other templateId, or a null or empty list, yields null.
     * For "t_header_1" a module is chosen only if filterAvailableItems leaves at least one item,
     * and its list is replaced by that filtered copy. For "t_header_2" it needs a non-empty list
     * and keeps just the first item. Modules that fail are skipped, so a first "t_header_1" module
     * holding only disabled items lets a later one win. The chosen module is changed in place.
     */
    public static Module pickHeaderModule(Context context, ArrayList<Module> moudules, String templateId) {
        Module topbarModule = null;
        if (moudules == null || moudules.size() == 0) {
            return topbarModule;
        }

        for (int i = 0; i < moudules.size(); i++) {
            Module m = moudules.get(i);
            if ("t_header_1".equals(templateId) && templateId.equals(m.templateId)) {
                ArrayList<Module$DlistItem> dlist = filterAvailableItems(context, (ArrayList<Module$DlistItem>) m.list);
                if (dlist != null && dlist.size() > 0) {
                    // clear() empties the original list object itself, so any other holder of that
                    // list sees it empty afterwards; the module then points at the new filtered
                    // list.
                    m.list.clear();
                    m.list = dlist;
                    topbarModule = m;
                    break;
                } else {
                    continue;
                }
            } else if ("t_header_2".equals(templateId) && templateId.equals(m.templateId)) {
                ArrayList<Module$DlistItem> dlist = (ArrayList<Module$DlistItem>) m.list;
                ArrayList<Module$DlistItem> out = new ArrayList<Module$DlistItem>();
                if (dlist != null && dlist.size() > 0) {
                    // The first item is copied out before clear(), because dlist and m.list are
                    // the same object and clear() would otherwise lose it.
                    out.add(dlist.get(0));
                    m.list.clear();
                    m.list = out;
                    topbarModule = m;
                    break;
                } else {
                    continue;
                }
            }
        }

        return topbarModule;
    }

    /**
     * Builds a "t_header_1" module for the home, category and discover page tags and returns null
     * for any other tag. Its three native items, in the order download, record and search, point
     * at the cached downloads page, the user-center history page and the search page, so a tap on
     * them goes through handleNativeLink. Icons are left empty.
     */
    public static Module createTopbarModule(String tagPager) {
        Module topbarModule = null;
        if ("pptv://page/home".equals(tagPager) || "pptv://page/cate".equals(tagPager) || "pptv://page/discover".equals(tagPager)) {
            topbarModule = new Module();
            if ("pptv://page/home".equals(tagPager)) {
                topbarModule.moudleId = "Home_Topbar";
            } else if ("pptv://page/cate".equals(tagPager)) {
                topbarModule.moudleId = "channel_Topbar";
            } else if ("pptv://page/discover".equals(tagPager)) {
                topbarModule.moudleId = "Find_Topbar";
            } else if ("pptv://page/usercenter".equals(tagPager)) {
                topbarModule.moudleId = "Usercenter_Topbar";
            }
            // Each item gets target "native" and a non-empty link, which is what
            // filterAvailableItems needs in order to keep it and what handleNativeLink needs in
            // order to route it.
            topbarModule.templateId = "t_header_1";
            ArrayList<Module$DlistItem> list = new ArrayList<Module$DlistItem>();
            {
                Module$DlistItem item = new Module$DlistItem();
                item.id = "download";
                item.target = "native";
                item.link = "pptv://page/cache/cached";
                item.icon = "";
                list.add(item);
            }
            {
                Module$DlistItem item = new Module$DlistItem();
                item.id = "record";
                item.target = "native";
                item.link = "pptv://page/usercenter/history";
                item.icon = "";
                list.add(item);
            }
            {
                Module$DlistItem item = new Module$DlistItem();
                item.id = "search";
                item.target = "native";
                item.link = "pptv://page/search";
                item.icon = "";
                list.add(item);
            }
            topbarModule.list = list;
        }
        return topbarModule;
    }

    /**
     * Unlike createTopbarModule this never returns null. Every tag gets a "t_header_2" module
     * holding one "logo" item, and tags other than the five listed keep whatever moudleId a new
     * Module has. The item's empty target and link would make filterAvailableItems drop it;
     * pickHeaderModule's "t_header_2" path keeps it because that path does not filter.
     */
    public static Module createLogoHeaderModule(String pageTag) {
        Module topbarModule = new Module();
        if ("pptv://page/home".equals(pageTag)) {
            topbarModule.moudleId = "Home_Topbar";
        } else if ("pptv://page/cate".equals(pageTag)) {
            topbarModule.moudleId = "channel_Topbar";
        } else if ("pptv://page/discover".equals(pageTag)) {
            topbarModule.moudleId = "Find_Topbar";
        } else if ("pptv://page/usercenter".equals(pageTag)) {
            topbarModule.moudleId = "Usercenter_Topbar";
        } else if ("pptv://page/cate/viptv".equals(pageTag)) {
            topbarModule.moudleId = "VIP_Topbar";
        }
        topbarModule.templateId = "t_header_2";
        ArrayList<Module$DlistItem> dlist = new ArrayList<Module$DlistItem>();
        {
            Module$DlistItem item = new Module$DlistItem();
            item.id = "logo";
            item.target = "";
            item.link = "";
            item.icon = "";
            dlist.add(item);
        }
        topbarModule.list = dlist;
        return topbarModule;
    }

    /**
     * Returns a new list, or null when the input is null or empty; a non-empty input whose items
     * all fail yields an empty list, not null. Items that are null or lack a target or link are
     * dropped. Known ids add extra checks, and unknown ids pass unchanged. Kept items are the same
     * objects as in the input, and their isShowRedDot flag is written in place for the game id and
     * the three ids backed by the red-dot helper.
     */
    public static ArrayList<Module$DlistItem> filterAvailableItems(Context context, ArrayList<Module$DlistItem> dlist) {
        ArrayList<Module$DlistItem> out = null;
        if (dlist != null && dlist.size() > 0) {
            out = new ArrayList<Module$DlistItem>();
            for (int i=0;i<dlist.size();i++){
                Module$DlistItem item = dlist.get(i);
                if (item != null && !TextUtils.isEmpty(item.target) && !TextUtils.isEmpty(item.link)) {
                    // Game items are always kept; only their red-dot flag is refreshed from the
                    // game-center preferences.
                    if ("game".equals(item.id)) {
                        item.isShowRedDot = GCSharedPreferences.getGameRedDotShouldShow(context);
                        out.add(item);
                    } else if ("appstore".equals(item.id)) {
                        // App-store items are dropped when app recommendation is switched off in
                        // the config.
                        if (ConfigUtil.isAppRencommendEnabled(context)) {
                            out.add(item);
                        }
                    } else if ("ppcontroller".equals(item.id)) {
                        // Kept only on API level 11 (Honeycomb) or above; on older devices the
                        // item disappears from the header.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            out.add(item);
                        }
                    }
                    else if ("huodong".equals(item.id)) {
                        // The flag is reset to false first, so a true left from an earlier pass
                        // does not survive once the helper reports nothing unread. The music and
                        // "sn818" branches below follow the same pattern.
                        item.isShowRedDot = false;
                        //如果有未读过的活动，显示小红点
                        if (com.zalnera.androidphone.ui.discover.DiscoverRedDotHelper.hasUnreadActivity(context)) {
                            item.isShowRedDot = true;
                        }
                        out.add(item);
                    }
                    else if ("music".equals(item.id)) {
                        item.isShowRedDot = false;
                        //如果有未读过的活动，显示小红点
                        if (com.zalnera.androidphone.ui.discover.DiscoverRedDotHelper.hasUnreadMusic(context)) {
                            item.isShowRedDot = true;
                        }
                        out.add(item);
                    }
                    else if ("sn818".equals(item.id)) {
                        item.isShowRedDot = false;
                        //如果有未读过的活动，显示小红点
                        if (com.zalnera.androidphone.ui.discover.DiscoverRedDotHelper.hasUnreadSn818(context)) {
                            item.isShowRedDot = true;
                        }
                        out.add(item);
                    }
                    else {
                        out.add(item);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Routes an item with no push id. The recursive calls inside this class also come through
     * here, so a rerouted link loses any push id given to the outer call.
     */
    public static boolean handleNativeItem(Context context, Module$DlistItem item, int nViewFrom) {
        return handleNativeLink(context, item, nViewFrom, null);
    }

    /**
     * Returns false for a null item, a target other than "native" or an empty link, and true when
     * a branch matched, even if that branch then opened nothing, such as search/result without
     * "kw". Some branches return false after matching when a guard fails: the user is signed out,
     * a binding already exists, or an asset is missing. The comic and rewritten-search branches
     * return the nested result instead. strPushId reaches only playVodOrLiveLink, which puts it on
     * the intent as "push_id".
     */
    public static boolean handleNativeLink(Context context, Module$DlistItem item, int nViewFrom, String strPushId) {
        if (item == null || !"native".equals(item.target) || TextUtils.isEmpty(item.link)) {
            return false;
        }

        String link = item.link;
        // Branches test with contains() in order, so a more specific path must come before any
        // path that is a prefix of it. For example usercenter/level/rule precedes
        // usercenter/level, score/record and score/rule precede score, and every discover/... path
        // precedes plain discover. Moving a branch below its prefix would make it unreachable.
        // Every link containing page/cate goes to openCategoryLink before anything else is tested.
        if (link.contains("pptv://page/cate")) {
            openCategoryLink(context, item, nViewFrom);
        } else if (link.contains("pptv://page/player/halfscreen")) {
            // The fourth argument is nShowPlayer: 1 for the half-screen link and 0 for full
            // screen. It is passed on to the detail screen as "show_player".
            playVodOrLiveLink(context, item, nViewFrom, 1, strPushId);
        } else if (link.contains("pptv://page/player/fullscreen")) {
            playVodOrLiveLink(context, item, nViewFrom, 0, strPushId);
        } else if (link.contains("pptv://page/action")) {
            // page/action links carry download requests; handleAppDownloadLink parses their query
            // itself.
            handleAppDownloadLink(context, item, nViewFrom);
        } else if (link.contains("pptv://page/discover/appstore")) {
            Intent intent = new Intent(context, AppMarketActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cache/cached")) {
            // The cached, history and setting pages are tabs inside the main activity rather than
            // separate screens. With CLEAR_TOP plus SINGLE_TOP, an instance already in the task
            // has the activities above it closed and receives this intent through onNewIntent
            // instead of being recreated. The link and target travel as extras so that activity
            // can pick the page.
            Intent intent = new Intent(context, MainFragmentActivity.class);
            intent.putExtra("extra_key_selected_tab", "user");
            intent.putExtra("target", item.target);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cache/caching")) {
            Intent intent = new Intent(context, DownloadManageActivity.class);
            intent.putExtra("EXTRA_TITLE_STR", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cache/local") || link.contains("pptv://page/cache/local/video")) {
            Intent intent = new Intent(context, DownloadListActivity.class);
            intent.putExtra("extra_tab_to_show", 2);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/cache/app")) {
            Intent intent = new Intent(context,DownloadAppManageActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if(link.contains("pptv://page/search/result")){

        	Intent intent = new Intent(context, SearchResultActivity.class);
        	
        	// Nothing is opened when "kw" is missing or empty, yet the branch still counts as
        	// handled and the method returns true.
        	String kw =  UrlParamUtils.getParam(link, "kw");
        	if(!TextUtils.isEmpty(kw)){
        		intent.putExtra("keyword", kw);
        		intent.putExtra("source", 0);
        		
        		// Saving the keyword to search history is best effort: any Throwable is logged and
        		// the result page still opens.
        		try {
        			SearchHistoryDb.getInstance(context).addKeyword(kw);
        		}catch (Throwable e) {
        			LogUtils.error("devuser goto search result page, add kw error " + e, e);
				}
        		
        		BipManager.sendInfo(intent, context, link);
        		context.startActivity(intent);
        	}
        	
        } else if (link.contains("pptv://page/history")) {
            Intent intent = new Intent(context, HistoryPopupActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
            return true;
        } else if (link.contains("pptv://page/usercenter/history")) {
            Intent intent = new Intent(context, MainFragmentActivity.class);
            intent.putExtra("extra_key_selected_tab", "user");
            intent.putExtra("target", item.target);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/discover/canaan")) {
            // Plugins are launched with an empty Bundle array, so no extras reach them.
            PluginLauncher.launch(context, DynamicLoadManager.PluginType.CLOUD, new Bundle[0]);
        } else if (link.contains("pptv://page/discover/ppkc")) {
            PluginLauncher.launch(context, DynamicLoadManager.PluginType.PPKUAICHUAN, new Bundle[0]);
        } else if (link.contains("pptv://page/discover/ppcontroller")) {
            AccountManager.reportEvent(context, "ppremote_control_click");
            Intent intent = new Intent(context, InitialActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/discover/scan")) {
            Intent intent = new Intent(context, BarcodeCaptureActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/discover/lan")) {
            Intent intent = new Intent(context, DmpHelpActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/discover/game/detail")) {
            // Game detail links supply only a "gid". openGameCenter turns it into the game detail
            // web page, or into the default page if gid is empty.
            String id = UrlParamUtils.getParam(link, "gid");
            openGameCenter(context, null, id, nViewFrom);
        } else if (link.contains("pptv://page/discover/game")) {
            openGameCenter(context, null, null, nViewFrom);
        } else if (link.contains("pptv://page/usercenter/book")) {
            Intent intent = new Intent(context, MyFavoriteActivity.class);
            intent.putExtra("EXTRA_TITLE_STR", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/favourite")) {
            Intent intent = new Intent(context, MyFavoriteActivity.class);
            intent.putExtra("EXTRA_TITLE_STR", item.title);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/setting/check")) {
            // Both setting/check and setting/feedback only show the feedback dialog; no activity
            // is started.
            new FeedbackDialog(context).show();
        } else if (link.contains("pptv://page/usercenter/setting/about")) {
            Intent intent = new Intent(context, AboutUsActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/setting/feedback")) {
            new FeedbackDialog(context).show();
        } else if (link.contains("pptv://page/usercenter/setting")) {
            Intent intent = new Intent(context, MainFragmentActivity.class);
            intent.putExtra("extra_key_selected_tab", "user");
            intent.putExtra("target", item.target);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/vip/openVip/vipService")) {
            // The VIP service terms come from a bundled asset, and if it cannot be read the method
            // returns false and nothing opens. The bytes are turned into text with the platform
            // default charset.
            byte[] byteArray = AppUtils.readAssetBytes(context, "vip_license.txt");
            if (byteArray == null) {
                return false;
            }
            String content = new String(byteArray);
            Intent intent = new Intent(context, InfoActivity.class);
            intent.putExtra("EXTRA_TITLE_RES", R.string.vip_rule_title);
            intent.putExtra("EXTRA_TITLE_ARRAY", new String[]{
                    context.getString(R.string.vip_rule_title)
            });
            intent.putExtra("EXTRA_CONTENT_ARRAY", new String[]{
                    content
            });
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/api/popup/myvip") || link.contains("pptv://page/usercenter/vip/openVip")) { // 打开vip详情页
            // Extras are added only when present: "pricecode" and "aid" as strings, and "fromvid"
            // parsed to a long by ParseUtil.parseLong.
            Intent intent = new Intent(context, VipActivity.class);
            BipManager.sendInfo(intent, context, link);
            String priceCode = UrlParamUtils.getParam(link, "pricecode");
            if (!TextUtils.isEmpty(priceCode)) {
                intent.putExtra("extra_price_code_str", priceCode);
            }
            String aid = UrlParamUtils.getParam(link, "aid");
            if (!TextUtils.isEmpty(aid)) {
                intent.putExtra("aid", aid);
            }
            String fromVid = UrlParamUtils.getParam(link, "fromvid");
            if (!TextUtils.isEmpty(fromVid)) {
                intent.putExtra("fromvid", ParseUtil.parseLong(fromVid));
            }

            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/unicomOrder")) {
            // This order page opens only on a mobile data connection. Otherwise a long toast from
            // a string resource is shown, and the branch still returns true.
            if (NetworkUtils.isMobileNetwork(context)) {
                context.startActivity(new Intent(context, UnicomActivity.class));
            } else {
                final Toast toast = Toast.makeText(context, R.string.unicom_3g_alert, Toast.LENGTH_LONG);
                toast.show();
            }
        } else if (link.contains("pptv://page/usercenter/mission")) {

            // ensureLoggedIn starts the login flow for a signed-out user and returns false, so
            // these guarded pages open only for a signed-in user. In that signed-out case this
            // method still returns true, unlike the password, binding and ticket branches, which
            // return false.
            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, MyScoreActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/attendance")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, SignActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/dynamic")) {

            // only asks for login, nothing else is opened
            if (ensureLoggedIn(context)) {
            }

        } else if (link.contains("pptv://page/usercenter/level/rule")) {
            // The level rule page needs no login, unlike the level page below, and it is filled
            // from string and array resources rather than from the link.
            Intent intent = new Intent(context, InfoActivity.class);
            intent.putExtra("EXTRA_TITLE_RES", R.string.level_rule);
            intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.growth_rule_title);
            intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.growth_rule_content);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/usercenter/level")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, UserLevelActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/score/record")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, MyScoreActivity.class);
                intent.putExtra("extra_show_tab_score_record", true);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/score/rule")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, InfoActivity.class);
                intent.putExtra("EXTRA_TITLE_RES", R.string.usercenter_credit_rule);
                intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.point_rule_title);
                intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.point_rule_content);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/score")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, MyScoreActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/info/pb")) {

            // MyPrivilegeActivity receives its key with value 1 in a Bundle merged into the
            // intent's extras.
            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, MyPrivilegeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("MyPrivilegeActivity_Intent_Key", 1);
                intent.putExtras(bundle);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/info/modifypassword")) {

            // A password change requires a signed-in account that is not a third-party or IMEI
            // login; each refusal is logged and returns false.
            if (!ensureLoggedIn(context)) {
                return false;
            }

            if (AccountPreferences.isThirdPartOrImeiLogin(context)) {
                LogUtils.error("devuser isThirdPartOrImeiLogin : true, cannot change password");
                return false;
            }

            Intent intent = new Intent(context, ResertPasswordActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/info/boundemail")) {

            // Binding an email needs a signed-in, non-third-party account whose email is not yet
            // bound.
            if (!ensureLoggedIn(context)) {
                return false;
            }

            if (AccountPreferences.isThirdPartOrImeiLogin(context)) {
                LogUtils.error("devuser isThirdPartOrImeiLogin : true, cannot bound email");
                return false;
            }

            if (AccountPreferences.isMailBound(context)) {
                LogUtils.error("devuser isMailBound : true, cannot bound email");
                return false;
            }

            Intent intent = new Intent(context, BoundMailActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/info/boundphone")) {

            // Binding a phone needs a signed-in account with no phone bound that is not flagged by
            // AccountPreferences.isMVip; each refusal returns false.
            if (!ensureLoggedIn(context)) {
                return false;
            }

            if (AccountPreferences.isPhoneBound(context)) {
                LogUtils.error("devuser isPhoneBound : true, cannot bound phone");
                return false;
            }

            if (AccountPreferences.isMVip(context)) {
                LogUtils.error("devuser isMVip : true, cannot bound phone");
                return false;
            }

            Intent intent = new Intent(context, BoundPhoneActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/info")) {

            if (ensureLoggedIn(context)) {
                Intent intent = new Intent(context, PersonalDetailActivity.class);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }

        } else if (link.contains("pptv://page/usercenter/ticket/expired")
                || link.contains("pptv://page/usercenter/ticket/used")
                || link.contains("pptv://page/usercenter/ticket/usable")) {

            if (!ensureLoggedIn(context)) {
                return false;
            }
            Intent intent = new Intent(context, MovieTicketListActivity.class);
            // The status code defaults to 2 for usable tickets, while expired maps to 0 and used
            // to 1. For example, a link ending in ticket/used starts the list with
            // extra_ticket_staus 1.
            int extra_ticket_staus = 2;
            if (link.contains("pptv://page/usercenter/ticket/expired")) {
                extra_ticket_staus = 0;
            } else if (link.contains("pptv://page/usercenter/ticket/used")) {
                extra_ticket_staus = 1;
            }
            intent.putExtra("extra_ticket_staus", extra_ticket_staus);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/ticket")) {

            if (!ensureLoggedIn(context)) {
                return false;
            }
            Intent intent = new Intent(context, MovieTicketActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);

        } else if (link.contains("pptv://page/usercenter/login")) {

            // A signed-in user gets the "login_already" toast and false. A signed-out user is sent
            // into login by ensureLoggedIn, and the method returns true.
            if (ensureLoggedIn(context)) {
                Toast.makeText(context, R.string.login_already, Toast.LENGTH_SHORT).show();
                return false;
            }

        } else if (link.contains("pptv://page/usercenter/register")) {
            PPTVAuth.register(context, new RegisterListener());
        } else if (link.contains("pptv://page/discover")) {
            // Reached only by discover links that matched none of the discover subpaths above;
            // they open the general discover screen.
            Intent intent = new Intent(context, DiscoverActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/fans/detail")) {
            // The "id" parameter becomes the content id as a long via ParseUtil.parseLong, and the
            // caller's view source is passed through.
            Intent intent = new Intent(context, FansPlayDetailActivity.class);
            String localId = UrlParamUtils.getParam(link, "id");
            intent.putExtra("contentid", ParseUtil.parseLong(localId));
            intent.putExtra("view_from", nViewFrom);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/youngpeople/settingpassword")) {
            // "is_set_pw" is true only when the "isSet" parameter is exactly "1".
            String isSet = UrlParamUtils.getParam(link, "isSet");
            Intent intent = new Intent(context, TeensPasswordActivity.class);
            intent.putExtra("is_set_pw", "1".equals(isSet));
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/youngpeople/changepassword")) {
            Intent intent = new Intent(context, TeensChangePwActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/youngpeople/status")) {
            Intent intent = new Intent(context, TeensStyleActivity.class);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/youngpeople/lock")) {
            Intent intent = new Intent(context, TeensLockActivity.class);
            String event = UrlParamUtils.getParam(item.link, "event");
            if (!TextUtils.isEmpty(event)) {
                intent.putExtra("event", event);
            }
            BipManager.sendInfo(intent, context, link);
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK. This lock-screen branch is the only one that adds it, so it
            // can be started from a non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (link.contains("pptv://page/home")
                   || link.contains("pptv://page/usercenter")
                   || link.contains("pptv://page/competition")
                   || link.contains("pptv://page/vip")
                   || link.contains("pptv://page/search")) {
            // Home, user-center, competition, vip and search links that no earlier branch matched
            // open a tab of the main activity. Tab selection checks search first, then usercenter,
            // competition and vip, and falls back to home.
            Intent intent = new Intent(context, MainFragmentActivity.class);
            String tab;
            if (link.contains("pptv://page/search")) {
                tab = "search";
                String keywords = UrlParamUtils.getParam(link, "kw");
                if(!TextUtils.isEmpty(keywords)){
                	// 有关键词时改为跳转搜索结果页
                	item.link = item.link.replace("pptv://page/search",
                			"pptv://page/search/result");
                	// With a "kw" present, the link is rewritten in place on the caller's item,
                	// e.g. "page/search?kw=abc" becomes "page/search/result?kw=abc". It is then
                	// routed again and lands in the search/result branch above. The caller's item
                	// keeps the new link afterwards.
                	return handleNativeItem(context, item, nViewFrom);
                }
                // Without "kw", an "extra_key_words" parameter is forwarded to the search tab as
                // it is.
                keywords = UrlParamUtils.getParam(link, "extra_key_words");
                if(!TextUtils.isEmpty(keywords)){
                    intent.putExtra("extra_key_words", keywords);
                }
            } else if (link.contains("pptv://page/usercenter")) {
                tab = "user";
            } else if (link.contains("pptv://page/competition")) {
                tab = "sports";
            } else if (link.contains("pptv://page/vip")) {
                tab = "vip";
            } else {
                tab = "home";
            }
            intent.putExtra("extra_key_selected_tab", tab);
            intent.putExtra("target", item.target);
            intent.putExtra("link", link);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/web")) {
            // The web page URL and title come from the "url" and "title" parameters and travel in
            // a ChannelType under "_type".
            Intent intent = new Intent(context, CategoryWebActivity.class);
            ChannelType channelTye = new ChannelType();
            channelTye.recTypeInfo = UrlParamUtils.getParam(item.link, "url");
            channelTye.setName(UrlParamUtils.getParam(item.link, "title"));
            // uitype 0 hides only the tool bar and 9 hides both bars. Any other value, including
            // the -1 used when the parameter cannot be parsed, keeps both.
            switch (ParseUtil.parseInt(UrlParamUtils.getParam(item.link, "uitype"), -1)) {
                case 0: //隐藏toolbar，保留titlebar
                    intent.putExtra("extra_tool_bar_show", false);
                    break;
                case 9: //全部隐藏
                    intent.putExtra("extra_title_bar_show", false);
                    intent.putExtra("extra_tool_bar_show", false);
                    break;
            }
            // The HTML page title is shown when "htmltitle" parses to 1, which is also the
            // default, so a link needs "htmltitle=0" or another non-1 value to turn it off.
            intent.putExtra("extra_title_show_html_title",
                    ParseUtil.parseInt(UrlParamUtils.getParam(item.link, "htmltitle"), 1) == 1);

            intent.putExtra("_type", channelTye);
            BipManager.sendInfo(intent, context, link);
            context.startActivity(intent);
        } else if (link.contains("pptv://page/comic")) {
            // Comic links return whatever ComiUrlHelper.startMainPage reports instead of the
            // shared true.
            boolean ret = ComiUrlHelper.startMainPage();
            return ret;
        } else {
            return false;
        }

        // Shared success result for the branches that do not return on their own.
        return true;
    }

    /**
     * Reads type, id, apkurl, jumptype, gname, gpackagename and gicon from the query after the
     * first "?", decoding each as UTF-8. Unknown keys are ignored, and a link without "?" or with
     * an empty query does nothing. Only type "download" acts. An existing record whose mControl is
     * 3 is handed to DownloadStatistics.handleDownloaded and the method stops there. Otherwise
     * game links go to DownloadHelper and all other links to DownloadStatistics.startDownload.
     */
    private static void handleAppDownloadLink(Context context, Module$DlistItem item, int viewFrom) {
        if (item != null) {
            String link = item.link;
            int startIndex = link.indexOf("?");
            if (startIndex != -1) {
                startIndex = startIndex + 1;
                String subLink = link.substring(startIndex);
                if (!TextUtils.isEmpty(subLink)) {
                    String[] paramArray = subLink.split("&");
                    String type = "";
                    String id = "";
                    String apkUrl = "";
                    String jumpType = "";
                    String gname = "";
                    String gpackagename = "";
                    String gicon = "";
                    for (String s : paramArray) {
                        // split("=") keeps only the text between the first and second "=", so
                        // "a=b=c" yields "b". A pair with no "=" has no array[1], so it throws and
                        // is reset by the catch below.
                        String[] array = s.split("=");
                        try {
                            if ("type".equals(array[0])) {
                                type = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("id".equals(array[0])) {
                                id = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("apkurl".equals(array[0])) {
                                apkUrl = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("jumptype".equals(array[0])) {
                                jumpType = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("gname".equals(array[0])) {
                                gname = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("gpackagename".equals(array[0])) {
                                gpackagename = URLDecoder.decode(array[1], "UTF-8");
                            } else if ("gicon".equals(array[0])) {
                                gicon = URLDecoder.decode(array[1], "UTF-8");
                            }
                        } catch (Exception ex) {
                            // On a decode or index failure the field falls back to a default:
                            // empty for every key except "id", which becomes "0".
                            if ("type".equals(array[0])) {
                                type = "";
                            } else if ("id".equals(array[0])) {
                                id = "0";
                            } else if ("apkurl".equals(array[0])) {
                                apkUrl = "";
                            } else if ("jumptype".equals(array[0])) {
                                jumpType = "";
                            } else if ("gname".equals(array[0])) {
                                gname = "";
                            } else if ("gpackagename".equals(array[0])) {
                                gpackagename = "";
                            } else if ("gicon".equals(array[0])) {
                                gicon = "";
                            }
                        }
                    }

                    if ("download".equals(type)) {

                        DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, id);
                        // For a record with mControl 3, handleDownloaded receives code "7" when
                        // viewFrom is 50 and "3" otherwise. The method then returns without
                        // starting a download or reporting.
                        if (downloadInfo != null && downloadInfo.mControl == 3) {
                            if(viewFrom == 50){//详情页面
                                DownloadStatistics.handleDownloaded(context,downloadInfo.mId,"7");
                            }else{
                                DownloadStatistics.handleDownloaded(context,downloadInfo.mId,"3");
                            }
                            return;
                        }

                        // Captured before the game branch may assign a new DownloadInfo, so the
                        // report at the end reflects whether a record existed when the link was
                        // followed.
                        boolean noPriorDownload = downloadInfo == null;
                        if ("game".equals(jumpType)) {
                            // A game whose record has mControl 0, 1 or 2 only gets a toast, and no
                            // second task is queued.
                            if (downloadInfo != null && (downloadInfo.mControl == 1 ||
                                    downloadInfo.mControl == 2 ||
                                    downloadInfo.mControl == 0)) {
                                Toast.makeText(context, R.string.game_task_exit, Toast.LENGTH_SHORT).show();
                            } else {

                                // 手机网络条件下检查设置
                                if (NetworkUtils.isMobileNetwork(context) && !ConfigUtil.isMobileDownloadEnabled(context)) {
                                	  // On mobile data with mobile downloading disabled in
                                	  // settings, a dialog with a single acknowledge button shows
                                	  // the setting prompt. The method then returns early, so the
                                	  // promotion event below is not reported.
                                	  new UnicomDialogBuilder(context)
                                     .setPositiveButton(context.getString(R.string.unicom_i_know), null)
                                     .setMessage(context.getString(R.string.prompt_setting_mobile_download_text))
                                     .create()
                                     .show();
                                  return;
                                }

                                // The record is keyed by the link's id: with id "42" the file name
                                // and hint are both "42.apk". The APK URL serves as both appLink
                                // and mUri.
                                downloadInfo = new DownloadInfo();
                                downloadInfo.appSid = id;
                                downloadInfo.mFileName = id + ".apk";
                                downloadInfo.mHint = downloadInfo.mFileName;
                                downloadInfo.mMimeType = "application/vnd.android.package-archive";
                                downloadInfo.channelType = "game";
                                downloadInfo.mTitle = gname;
                                downloadInfo.appIcon = gicon;
                                downloadInfo.appPackage = gpackagename;
                                downloadInfo.appLink = apkUrl;
                                downloadInfo.mUri = downloadInfo.appLink;

                                DownloadHelper.downloadWithCheck(downloadInfo, context, new AppManageDownloadListener(context, viewFrom));
                            }
                        } else {
                                // Non-game downloads take their name and icon from the clicked
                                // item rather than from the link parameters; gname and gicon are
                                // used only for games.
                                AppStoreUpdate update = new AppStoreUpdate();
                                update.setSid(id);
                                update.setIcon(item.icon);
                                update.setName(item.title);
                                update.setLink(apkUrl);
                                update.type = "app";

                                DownloadStatistics.startDownload(context, update);
                        }

                        // The detail-page promotion event is sent only when no record existed at
                        // the moment the link was followed. A game link that hit the mobile-data
                        // dialog never gets here.
                        if (viewFrom == 50 && noPriorDownload) {
                            AccountManager.reportEvent(context, "detail_promotion_apk", item.title + "_download");
                            LogUtils.debug("umeng_detail_promotion_apk:" + item.title + "_download");
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a player or detail screen from a player link and passes nShowPlayer on as
     * "show_player". A "userfrom" parameter forces the view source to 62, and "activity=sports"
     * goes straight to the sports detail screen. Otherwise the query is parsed for type, vid, sid
     * and ft. Any exception in the body is caught and logged, so a failure ends with nothing but a
     * log line.
     */
    private static void playVodOrLiveLink(
            Context context,
            Module$DlistItem item,
            int nViewFrom,
            int nShowPlayer,
            String strPushId) {
        if (item == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(item.link)) {
                return;
            }
            // parse data
            String type = "vod";
            String vid = "";
            String sid = "";
            String link = item.link;
            String userFrom = UrlParamUtils.getParam(link, "userfrom");
            if (!TextUtils.isEmpty(userFrom)) {
                nViewFrom = 62;
            }
            String cur_activity = UrlParamUtils.getParam(link, "activity");
            
            // Sports links skip the query loop below. "csid" becomes the competition id, or -1
            // when it cannot be parsed, and "sectionid", if present, is sent along with a flag
            // telling the screen to use it.
            if("sports".equals(cur_activity)){
            	String csid = UrlParamUtils.getParam(link, "csid");
            	String sectionid = UrlParamUtils.getParam(link, "sectionid");
            	Intent intent = new Intent();
                if (!TextUtils.isEmpty(strPushId)) {
                    intent.putExtra("push_id", strPushId);
                }
                intent.setClass(context, SportsDetailActivity.class);
                intent.putExtra("competition_id", ParseUtil.parseLong(csid, -1L));
                if(!TextUtils.isEmpty(sectionid)){
                	intent.putExtra("use_sectionID", true);
                	intent.putExtra("sectionid", ParseUtil.parseLong(sectionid, -1L));
                }
                context.startActivity(intent);
            	
            	return ;
            }
            
            // The manual loop below needs a "?". A link without one, or with nothing after it,
            // opens nothing.
            int indexOfStartQueryString = link.indexOf("?");
            if (indexOfStartQueryString == -1) {
                return;
            }
            String subLink = link.substring(indexOfStartQueryString + 1);
            if (TextUtils.isEmpty(subLink)) {
                return;
            }
            String[] paramArray = subLink.split("&");
            String ptfId = "";
            // Keys are matched exactly and values are URL-decoded as UTF-8. "type" defaults to
            // "vod" when absent, so for example "?vid=7&sid=3" opens the VOD detail screen.
            for (String s : paramArray) {
                String[] array = s.split("=");
                try {
                    if ("type".equals(array[0])) {
                        type = URLDecoder.decode(array[1], "UTF-8");
                    } else if ("vid".equals(array[0])) {
                        vid = URLDecoder.decode(array[1], "UTF-8");
                    } else if ("sid".equals(array[0])) {
                        sid = URLDecoder.decode(array[1], "UTF-8");
                    } else if ("ft".equals(array[0])) {
                        ptfId = URLDecoder.decode(array[1], "UTF-8");
                        // An "ft" value is stored right away as the preferred ft. If it is not an
                        // integer, the catch stores -1 instead.
                        DownloadHelper2.setPreferredFt(context, Integer.parseInt(ptfId));
                    }
                } catch (Exception ex) {
                    if ("type".equals(array[0])) {
                        type = "vod";
                    } else if ("vid".equals(array[0])) {
                        vid = "";
                    } else if ("sid".equals(array[0])) {
                        sid = "";
                    } else if ("ft".equals(array[0])) {
                        DownloadHelper2.setPreferredFt(context, -1);
                    }
                }
            }
            // VR links go to playVrVideo only while the player is set to VR full screen. In that
            // state playVrVideo plays directly instead of building a half-screen link, so the two
            // methods do not call each other in a loop.
            if (PlayerSettings.getVrFullscreenOnly(context) && "vr".equals(cur_activity)){//如果打开只全屏播放VR视频
            	playVrVideo(context, type, sid, vid, item.title, nViewFrom, link);
            }else{
            	if ("live".equals(type)) {
            		LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
            		liveVideo.setVid(ParseUtil.parseInt(vid));
            		liveVideo.setNowPlayName(item.title);
            		Intent intent = new Intent();
            		if (!TextUtils.isEmpty(strPushId)) {
            			intent.putExtra("push_id", strPushId);
            		}
            		intent.setClass(context, TVStationDetailActivity.class);
            		intent.putExtra("video", liveVideo);
            		intent.putExtra("view_from", nViewFrom);
            		intent.putExtra("show_player", nShowPlayer);
            		
            		// For live VR the video type is set to 211297 and "extra_is_vr_video" is
            		// added. For example, "?type=live&vid=300&activity=vr" with the full-screen
            		// setting off opens TVStationDetailActivity for live vid 300 with that type.
            		if("vr".equals(cur_activity)){ // vr
            			liveVideo.setType(211297);
            			intent.putExtra("extra_is_vr_video", true);
            		}
            		
            		BipManager.sendInfo(intent, context, link);
            		context.startActivity(intent);
            	} else {
            		Intent intent = new Intent();
            		if (!TextUtils.isEmpty(strPushId)) {
            			intent.putExtra("push_id", strPushId);
            		}
            		// Any type other than "live" takes this VOD path; vid and sid are parsed as
            		// longs into a ChannelInfo sent as "detail".
            		ChannelInfo channelInfo = new ChannelInfo();
            		intent.setClass(context, VodDetailActivity.class);
            		channelInfo.setVid(ParseUtil.parseLong(vid));
            		channelInfo.setSiteid(ParseUtil.parseLong(sid));
            		intent.putExtra("detail", channelInfo);
            		intent.putExtra("view_from", nViewFrom);
            		intent.putExtra("show_player", nShowPlayer);
            		
            		BipManager.sendInfo(intent, context, link);
            		
            		if("vr".equals(cur_activity)){ // vr
            			intent.putExtra("extra_is_vr_video", true);
            		}
            		
            		context.startActivity(intent);
            		// From view source 50, the calling Activity is finished after the new detail
            		// screen starts, so it does not stay beneath it.
            		if (nViewFrom == 50
            				&&
            				context instanceof Activity) {
            			((Activity) context).finish();
            		}
            	}
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
    }

    /**
     * Handles every link containing page/cate, and does nothing for an item with a null or empty
     * link. The exact bare link opens the category screen, and named subpaths open their own
     * screens. Anything else is routed by the "pagetype" parameter to quick, filter, more,
     * featured or game. As a last resort it opens a main-activity home tab located by
     * UrlParamUtils.getLocation.
     */
    private static void openCategoryLink(Context context, Module$DlistItem item, int nViewFrom) {
        if (item == null || TextUtils.isEmpty(item.link)) {
            return;
        }
        String link = item.link;
        if ("pptv://page/cate".equals(link)) {
            // 泛分类
            Intent xxxIntent = new Intent(context, CmsCateActivity.class);
            BipManager.sendInfo(xxxIntent, context, link);
            context.startActivity(xxxIntent);
        } else if (link.contains("pptv://page/cate/recommend")) {
            Intent swipeIntent = new Intent(context, GuessYouLikeActivity.class);
            BipManager.sendInfo(swipeIntent, context, link);
            context.startActivity(swipeIntent);
        } else if (link.contains("pptv://page/cate/charts")) {
            // Charts with id "cartoon_charts" open the cartoon rank screen. Any other id opens the
            // general rank screen, which receives the item title.
            String id = UrlParamUtils.getParam(link, "id");
            if("cartoon_charts".equals(id)){
                Intent rankIntent = new Intent(context, CartoonRankActivity.class);
                BipManager.sendInfo(rankIntent, context, link);
                context.startActivity(rankIntent);
            }else{
                Intent rankIntent = new Intent(context, RankActivity.class);
                rankIntent.putExtra("intent_key", item.title);
                BipManager.sendInfo(rankIntent, context, link);
                context.startActivity(rankIntent);
            }
                
        } else if (link.contains("pptv://page/cate/cartoon/bangumi")) {
            Intent timetableIntent = new Intent(context, CartoonScheduleActivity.class);
            BipManager.sendInfo(timetableIntent, context, link);
            context.startActivity(timetableIntent);
        } else if (link.contains("pptv://page/cate/live/game")) {
            Intent gameLiveIntent = new Intent(context, GameLiveActivity.class);
            BipManager.sendInfo(gameLiveIntent, context, link);
            context.startActivity(gameLiveIntent);
        } else if (link.contains("pptv://page/cate/more")) {
            // A cate/more link without "?" opens nothing, and the location passed on is the link
            // up to that "?". "type" defaults to 0 and "pictype" to -1, and "param" is expanded
            // into a Bundle by CategoryUtil.putParams.
            int position = link.indexOf("?");
            if (position != -1) {
                String type = UrlParamUtils.getParam(link, "type");
                String param = UrlParamUtils.getParam(link, "param");
                String pictureType = UrlParamUtils.getParam(link, "pictype");
                Bundle paramBundle = new Bundle();
                if (!TextUtils.isEmpty(param)) {
                    CategoryUtil.putParams(paramBundle, param);
                }
                Intent intent = new Intent(context, ChannelListFilterActivity.class);
                intent.putExtra("extra_key_channel_location",
                        link.substring(0, position));
                intent.putExtra("extra_key_picture_type",
                        ParseUtil.parseInt(pictureType, -1));
                intent.putExtra("extra_key_channel_type",
                        ParseUtil.parseInt(type, 0));
                intent.putExtra("extra_key_filter_param", paramBundle);
                intent.putExtra("extra_key_channel_name", item.title);
                intent.putExtra("extra_key_channel_show_type", 1);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            }
        } else {
            String pageType = UrlParamUtils.getParam(link, "pagetype");
            String pictype = UrlParamUtils.getParam(link, "pictype");
            if ("quick".equals(pageType)) {
                String id = UrlParamUtils.getParam(link, "id");
                // Quick pages under a "/live" path open the TV list. Both quick variants rebuild
                // the location as the part before "?" plus only the id. For example,
                // "page/cate/live?pagetype=quick&id=5&position=2" gives location
                // "page/cate/live?id=5" and position "2".
                if (link.contains("/live")) {
                    String listType = UrlParamUtils.getParam(link, "position");
                    Intent listIntent = new Intent(context, TVListActivity.class);
                    listIntent.putExtra("extra_key_channel_position", listType);
                    listIntent.putExtra("extra_key_channel_location", link.substring(0,link.indexOf("?")) + "?id=" + id);
                    BipManager.sendInfo(listIntent, context, link);
                    context.startActivity(listIntent);
                } else {
                    String type = UrlParamUtils.getParam(link, "type");
                    String position = UrlParamUtils.getParam(link, "position");
                    Intent listIntent = new Intent(context, ChannelListQuickActivity.class);
                    listIntent.putExtra(ChannelListQuickActivity.CHANNEL_LOCATION_KEY, link.substring(0,link.indexOf("?")) + "?id=" + id);
                    listIntent.putExtra(ChannelListQuickActivity.CHANNEL_TYPE_KEY, ParseUtil.parseInt(type, 0));
                    listIntent.putExtra(ChannelListQuickActivity.CHANNEL_POSITION_KEY, position);
                    listIntent.putExtra(ChannelListQuickActivity.PICTURE_TYPE_KEY, ParseUtil.parseInt(pictype, -1));
                    BipManager.sendInfo(listIntent, context, link);
                    context.startActivity(listIntent);
                }
            } else if ("filter".equals(pageType)) {
                Bundle paramBundle = new Bundle();
                String type = UrlParamUtils.getParam(link, "type");
                String position = UrlParamUtils.getParam(link, "position");
                String param = UrlParamUtils.getParam(link, "param");
                String id = UrlParamUtils.getParam(link, "id");
                if (!TextUtils.isEmpty(param)) {
                    // The "param" value is read as its own query string by prefixing "?", so only
                    // its "order" key goes into the filter Bundle. Other keys in param are dropped
                    // here, unlike on the "more" page.
                    paramBundle.putString("order", UrlParamUtils.getParam("?" + param, "order"));
                }

                Intent listIntent = new Intent(context, ChannelListFilterActivity.class);
                listIntent.putExtra("extra_key_channel_location", link.substring(0,link.indexOf("?")) + "?id=" + id);
                listIntent.putExtra("extra_key_channel_type", ParseUtil.parseInt(type, 0));
                listIntent.putExtra("extra_key_filter_position", position);
                listIntent.putExtra("extra_key_filter_param", paramBundle);
                listIntent.putExtra("extra_key_picture_type", ParseUtil.parseInt(pictype, -1));
                listIntent.putExtra("extra_key_channel_show_type", 0);
                BipManager.sendInfo(listIntent, context, link);
                context.startActivity(listIntent);
            } else if ("more".equals(pageType)) {
                int position = link.indexOf("?");
                if (position != -1) {
                    String type = UrlParamUtils.getParam(link, "type");
                    String param = UrlParamUtils.getParam(link, "param");
                    Bundle paramBundle = new Bundle();
                    if (!TextUtils.isEmpty(param)) {
                        CategoryUtil.putParams(paramBundle, param);
                    }
                    Intent intent = new Intent(context, ChannelListFilterActivity.class);
                    intent.putExtra("extra_key_channel_location",
                            link.substring(0, position));
                    intent.putExtra("extra_key_picture_type",
                            ParseUtil.parseInt(pictype, -1));
                    intent.putExtra("extra_key_channel_type",
                            ParseUtil.parseInt(type, 0));
                    intent.putExtra("extra_key_filter_param", paramBundle);
                    intent.putExtra("extra_key_channel_name", item.title);
                    intent.putExtra("extra_key_channel_show_type", 1);
                    BipManager.sendInfo(intent, context, link);
                    context.startActivity(intent);
                }
            } else if ("featured".equals(pageType)) {
                // Featured pages carry the type id (default 0), the location and the item title in
                // a ChannelType for the recommend screen.
                ChannelType type = new ChannelType();
                type.id = ParseUtil.parseInt(UrlParamUtils.getParam(item.link, "type"), 0);
                type.location = UrlParamUtils.getLocation(item.link);
                type.name = item.title;
                Intent intent = new Intent(context, ChannelRecommendActivity.class);
                intent.putExtra(ChannelRecommendActivity.EXTRA_CHANNEL_TYPE, type);
                BipManager.sendInfo(intent, context, link);
                context.startActivity(intent);
            } else if ("game".equals(pageType)) {
                Intent siteIntent = new Intent(context, GameLiveActivity.class);
                BipManager.sendInfo(siteIntent, context, link);
                context.startActivity(siteIntent);
            } else {
                // When getLocation yields nothing, no screen opens, yet the caller still sees true
                // from handleNativeLink.
                String loc = UrlParamUtils.getLocation(link);
                if (!TextUtils.isEmpty(loc)) {
                    Intent parentIntent = new Intent(context, MainFragmentActivity.class);
                    parentIntent.putExtra("extra_key_selected_tab", "home");
                    parentIntent.putExtra("extra_key_channel_location", loc);
                    parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    parentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    BipManager.sendInfo(parentIntent, context, link);
                    context.startActivity(parentIntent);
                }
            }
        }
    }

    /**
     * Opens the game center as a web page with both bars hidden. recTypeInfo is kept only if it is
     * a network URL and not an in-app page link. Otherwise a detail URL built from gameId is used,
     * or the fixed base URL when gameId is also empty. For a signed-in user, the URL-encoded
     * username and the login token are appended as query parameters.
     */
    public static void openGameCenter(Context context, String recTypeInfo, String gameId, int nViewFrom) {
        Intent siteIntent = new Intent(context, CategoryWebActivity.class);
        ChannelType channelTye = new ChannelType();
        // Statistics receive recTypeInfo exactly as passed in, before it is checked and rewritten
        // below.
        BipManager.sendInfo(siteIntent, context, recTypeInfo);
        siteIntent.putExtra("extra_title_bar_show", false);
        siteIntent.putExtra("extra_tool_bar_show", false);
        // In-app page links, empty values and non-network strings are cleared here so they never
        // reach the web view. handleNativeLink's game branches pass null, which also ends up
        // empty.
        if (TextUtils.isEmpty(recTypeInfo) || recTypeInfo.startsWith("pptv://page/")) {
            recTypeInfo = "";
        } else {
            if (!URLUtil.isNetworkUrl(recTypeInfo)) {
                recTypeInfo = "";
            }
        }
        // A non-empty gameId is used only when no usable URL came in; with a valid recTypeInfo the
        // gid is ignored.
        if (!TextUtils.isEmpty(gameId)
                &&
                TextUtils.isEmpty(recTypeInfo)) {
            recTypeInfo = String.format("http://game.example/game_list/detail?gid=%s", gameId);
        }
        if (TextUtils.isEmpty(recTypeInfo)) {
            recTypeInfo = "http://game.example/";
        }
        // "?" or "&" is chosen so the credentials extend an existing query instead of starting a
        // second one. For example, a URL already holding "?gid=9" gets "&username=...&tk=...".
        if (AccountPreferences.getLogin(context)) {
            if (!recTypeInfo.contains("?")) {
                recTypeInfo = recTypeInfo + "?";
            } else {
                recTypeInfo = recTypeInfo + "&";
            }
            try {
                recTypeInfo = recTypeInfo
                    +
                    "username="
                    +
                    URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");
                recTypeInfo = recTypeInfo
                    +
                    "&tk="
                    +
                    AccountPreferences.getLoginToken(context);
            } catch (Exception e) {
                ;
            }
        }
        channelTye.recTypeInfo = recTypeInfo;
        channelTye.setName("游戏中心");
        siteIntent.putExtra("_type", channelTye);
        context.startActivity(siteIntent);
    }

    /**
     * Returns true when AccountPreferences reports a login. Otherwise it starts the login flow
     * with no extras, records a "usercenter_login" event against the user-center page, and returns
     * false, so the caller must not open the protected page. It does not wait for the login to
     * finish.
     */
    private static boolean ensureLoggedIn(Context context){
        if (!AccountPreferences.getLogin(context)) {
            // 登录
            PPTVAuth.login(context, null, new Bundle[0]);
            BipManager.onEvent(
                context,
                "usercenter_login",
                BipManager.EventType.mv,
                "pptv://page/usercenter");
            return false;
        }
        return true;
    }

    /**
     * Builds the login link that handleOauthLogin accepts; a null type yields an empty string. For
     * a type whose getName() is "x", the result is the user-center login path with
     * "_extra_from_=oauth&_extra_apptype_=x".
     */
    public static String buildOauthLoginUrl(SsoType ssoType) {
        if (ssoType == null) {
            return "";
        }
        String url =  "pptv://page/usercenter/login?_extra_from_=oauth&_extra_apptype_=" + ssoType.getName();
        return url;
    }

    /**
     * Opens LoginActivity only when all of these hold: the Context is an Activity, the url starts
     * with the user-center login path, "_extra_from_" is "oauth", and "_extra_apptype_" equals the
     * name of some SsoType. Any other input returns false with nothing started. The full url and
     * both parameters are passed on as extras.
     */
    public static boolean handleOauthLogin(Context context, String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url) && url.startsWith("pptv://page/usercenter/login") && (context instanceof Activity)) {
            String from = UrlParamUtils.getParam(url, "_extra_from_");
            String appType = UrlParamUtils.getParam(url, "_extra_apptype_");
            if (!TextUtils.isEmpty(appType) && "oauth".equals(from)) {
                LogUtils.error("devuser login from 3rd party , url :" + url);
                try {
                    boolean findName = false;
                    // getName() is compared exactly, so any difference in case or spelling rejects
                    // the link. An exception during the scan also returns false.
                    for (SsoType ssoAppType : SsoType.values()) {
                        if (ssoAppType.getName().equals(appType)) {
                            findName = true;
                            break;
                        }
                    }
                    if (!findName) {
                        return false;
                    }
                } catch (Exception ex) {
                    return false;
                }


                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("_extra_data_", url);
                intent.putExtra("_extra_from_", from);
                intent.putExtra("_extra_apptype_", appType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                ret = true;
            }
        }
        return ret;
    }

	/**
	 * Does nothing and returns false unless the Context is an Activity and sid or vid is
	 * non-empty. With the VR full-screen setting off, it builds a half-screen player link, routes
	 * it through handleNativeItem and returns that result. With the setting on, it opens the
	 * full-screen player for type "vod" or "live" and returns false for any other type.
	 */
	public static boolean playVrVideo(Context context, String type, String sid,
			String vid, String item_title, int nViewFrom, String link) {
		// 当前是VR，vid或者sid不为空才可以播放
		if (context != null 
				&& 
				(context instanceof Activity)
				&&
				(!TextUtils.isEmpty(sid) || !TextUtils.isEmpty(vid))) {
			
			if(!PlayerSettings.getVrFullscreenOnly(context)){ // 半屏幕播放VR
				
				Module$DlistItem item = new Module$DlistItem();
				item.title = item_title;
				item.target = "native";
				item.link = "pptv://page/player/halfscreen";

				// For example, type "vod", sid "12" and an empty vid give
				// "page/player/halfscreen?type=vod&sid=12&activity=vr". playVodOrLiveLink turns
				// that into a VOD detail screen flagged as VR, with show_player 1.
				item.link += "?type="+type;
				if(!TextUtils.isEmpty(sid)){
					item.link += "&sid="+sid;
				}
				if(!TextUtils.isEmpty(vid)){
					item.link += "&vid="+vid;
				}

				item.link += "&activity=vr";
				// The half-screen branch of handleNativeLink does not report whether a screen
				// actually opened, so this returns true whenever the rebuilt link is dispatched.
				// No push id is carried over.
				return PageLinkRouter.handleNativeItem(context, item, nViewFrom);
				
			}else{
				// Full-screen VOD goes straight to the player with vid and sid parsed as longs;
				// statistics are sent only when a link was supplied.
				if ("vod".equals(type)) { // 全屏播放vod vr
					Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
					ChannelInfo channelInfo = new ChannelInfo();
					channelInfo.setVid(ParseUtil.parseLong(vid));
					channelInfo.setSiteid(ParseUtil.parseLong(sid));
					intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
					intent.putExtra("view_from", nViewFrom);
					
					intent.putExtra("extra_is_vr_video", true);
					
					if(!TextUtils.isEmpty(link)){
						BipManager.sendInfo(intent, context, link);
					}
					context.startActivity(intent);
					return true;
				} else if ("live".equals(type)) { // 全屏播放live vr
					Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
					LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
					liveVideo.setVid(ParseUtil.parseInt(vid));
					liveVideo.setNowPlayName(item_title);
					// Live VR gets the same 211297 type that playVodOrLiveLink sets for
					// half-screen live VR.
					liveVideo.setType(211297);
					
					intent.putExtra("videoPlayer_LiveVideo", liveVideo);
	                intent.putExtra("view_from", nViewFrom);
	                intent.putExtra("extra_is_vr_video", true);
	                
	                if(!TextUtils.isEmpty(link)){
	                	BipManager.sendInfo(intent, context, link);
	                }
	                context.startActivity(intent);
	                return true;
				
				}
			}
		}
		// Reached when the Context is not an Activity, when both ids are empty, or when a
		// full-screen type is neither "vod" nor "live".
		return false;
	}
}
