/*
 * Routes video-related web URLs and the JS playVideo call to native screens. handleUrl picks a
 * branch by URI scheme, reads ids from the host and query, and hands them to playVideo(Context,
 * ...). That method opens VodDetailActivity for type "ppvod" and TVStationDetailActivity for any
 * other type. A "third" link goes straight to VideoPlayerFragmentActivity, while the JS variant
 * rebuilds its play link with extra query pairs and fires an ACTION_VIEW intent.
 */
package com.zalnera.androidphone.web.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.WebJumpProxyActivity;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频相关功能
 */
public class MultiMediaComponent extends BaseWebComponent {

    private final static String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if (TextUtils.equals("", uri.getScheme())) {
            // The host carries the video id and the apppid query value carries the channel id.
            // Playback is skipped only when both come out as 0, and the URL is reported handled
            // either way.
            int vid = ParseUtil.parseInt(uri.getHost());
            int chid = ParseUtil.parseInt(uri.getQueryParameter("apppid"));
            if (vid != 0 || chid != 0) {
                playVideo(context.context, vid, chid, "ppvod", context.url, context.title);
            }
            return true;
        }

        if (TextUtils.equals("", uri.getScheme())) {
            if (TextUtils.equals("page", uri.getHost())) {
                Module$DlistItem dListItem = new Module$DlistItem();
                dListItem.target = "native";
                dListItem.link = url;
                return CategoryLinkRouter.openModel(context.context, dListItem, 26);
            }

            StringBuilder sb = new StringBuilder(uri.toString());
            sb.append("&").append("viewfrom").append("=").append(11);
            if (!TextUtils.isEmpty(context.url)) {
                sb.append("&").append("").append("=").append(URLEncoder.encode(context.url));
            }
            if (!TextUtils.isEmpty(context.title)) {
                sb.append("&").append("").append("=").append(URLEncoder.encode(context.title));
            }

            Intent it = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
            context.context.startActivity(it);
            return true;
        }

        if (TextUtils.equals("live", uri.getScheme())) {
            int cid = ParseUtil.parseInt(uri.getHost());
            if (cid != 0) {
                playVideo(context.context, 0, cid, "zalnera2", context.url, context.title);
            }
            return true;
        }

        if (TextUtils.equals("third", uri.getScheme())) {
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                Intent intent = new Intent(context.context, VideoPlayerFragmentActivity.class);
                intent.putExtra("extra_fullDlna_visibility", View.GONE);
                intent.putExtra("extra_fullTitle_visibility", View.INVISIBLE);

                intent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse(link);
                intent.setData(data);

                context.context.startActivity(intent);
            }
            return true;
        }
        // Schemes that match no branch also return true, though nothing is launched.
        return true;
    }

    /**
     * Opens a detail screen for on-demand or live content. The title goes in the ru_link extra and
     * url in a second extra, and each is skipped when null.
     */
    public void playVideo(Context context, int vid, int id, String type,
                          String url, String title) {
        if ("ppvod".equals(type)) {
            Intent intent = new Intent(context, VodDetailActivity.class);
            // vid wins when positive, otherwise id is used. E.g. vid=0, id=42 gives
            // ChannelInfo(42) with siteid 42, while vid=7, id=42 gives ChannelInfo(7) with siteid
            // 42.
            ChannelInfo channelInfo = new ChannelInfo(vid > 0 ? vid : id);
            if (id > 0) {
                channelInfo.setSiteid(id);
            }
            intent.putExtra("view_from", 11);
            if (title != null) {
                intent.putExtra("ru_link", title);
            }
            if (url != null) {
                intent.putExtra("", url);
            }

            intent.putExtra("detail", channelInfo);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, TVStationDetailActivity.class);

            // Here id, not vid, is the station id and vid is ignored; show_player=1 is passed
            // alongside it.
            LiveVideo livevideo = new LiveVideo();
            livevideo.setVid(id);
            intent.putExtra("video", livevideo);
            intent.putExtra("view_from", 11);
            intent.putExtra("show_player", 1);
            if (title != null) {
                intent.putExtra("ru_link", title);
            }
            if (url != null) {
                intent.putExtra("", url);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Launches a play link only when its scheme matches, its full-screen query value parses to 1
     * (a missing value means -1), and WebJumpProxyActivity.isPptvPlayLink accepts it. Every other
     * case, including an absent playlink or unparsable params, answers error 5.
     */
    @JsApiMethod(name = "playVideo")
    public void playVideo(String params, WebContext context, WebCallback callback) {
        try {
            JSONObject jObj = new JSONObject(params);
            String playLink = jObj.optString("playlink");
            if (!TextUtils.isEmpty(playLink)) {
                Uri uri = Uri.parse(playLink);

                int isFullScreen = ParseUtil.parseInt(uri.getQueryParameter(""), -1);
                if (TextUtils.equals("", uri.getScheme()) && isFullScreen == 1) {
                    StringBuilder sb = new StringBuilder(uri.toString());
                    sb.append("&").append("viewfrom").append("=").append(11);
                    if (!TextUtils.isEmpty(context.url)) {
                        sb.append("&").append("").append("=").append(URLEncoder.encode(context.url));
                    }

                    if (!TextUtils.isEmpty(context.title)) {
                        sb.append("&").append("").append("=").append(URLEncoder.encode(context.title));
                    }

                    if (WebJumpProxyActivity.isPptvPlayLink(uri)) {
                        Intent it = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
                        // Success is reported before startActivity runs, and only JSONException is
                        // caught, so a failed launch throws rather than reaching onError.
                        callback.onSuccess("{}");
                        context.context.startActivity(it);
                        return;
                    }
                }
            }
            callback.onError(5, "请求参数不合法");
        } catch (JSONException e) {
            callback.onError(5, "请求参数不合法");
        }
        
    }
}
