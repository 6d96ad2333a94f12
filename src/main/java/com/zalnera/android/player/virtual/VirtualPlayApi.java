/*
 * Turns a video page or an extId/site pair into something playable by working with a remote
 * service: the device fetches pages, posts their encoded contents with device details, and follows
 * the service's instructions. resolvePlayUrl fetches a page and, if it is text, hands it to
 * resolveStep, which posts it to the moreapi endpoint and may be told to fetch the returned URL
 * and repeat with a new step. fetchPlayInfosWithParams posts to the openapi endpoint and,
 * depending on the reply, scrapes video tags from the page, fetches listed query URLs and posts
 * their results back recursively, or builds MiniPlayInfo lists from the play section. Failures
 * reach ParseCallback as 100 for a missing id, 103 for network or status errors and 106 for parse
 * errors or a false result; the entry points and parsing helpers substitute a no-op callback for
 * null.
 */
package com.zalnera.android.player.virtual;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: VirtualPlayApi.java</p>  
 * <p>Description: 虚拟点播的主API</p>		
 */
public class VirtualPlayApi {

    /**
     * 获取可用的播放串
     * 
     * @param ctx
     * @param extId
     *            点播id
     * @param extSite
     *            点播id对应的站点
     * @param channel
     *            渠道信息
     * @param vv
     *            平台
     * @param url
     *            视频网页地址
     * @param listener
     *            错误信息回调接口
     * @return String 播放串
     */
    public static String resolvePlayUrl(Context ctx, String extId, int extSite, String channel, String vv, String url, ParseCallback listener, int currentFlow, int playerType) {
        // 未传入回调时使用空实现
        if (listener == null) {
            // Later steps call onError without null checks, so a callback must exist from here on.
            listener = new SilentRequestListener();
        }

        // Starts as the page URL, so a response that is not text is returned unchanged as the
        // playable address.
        String junsoUrl = url;
        HttpClient httpClient = null;
        HttpGet getRequest;

        try {
            // 设置超时时间
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // 30 * 1000 ms gives 30 seconds each for connecting and for waiting on data.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);

            // 设置HttpRequest对象的header
            getRequest = new HttpGet(url);
            getRequest.setHeader("User-Agent", NetworkUtils.USER_AGENT);

            // 执行请求
            HttpResponse httpResponse = httpClient.execute(getRequest);
            int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
            // SC_OK is 200 and SC_MULTIPLE_CHOICES is 300, both inclusive, so 300 is accepted
            // while 301 goes to the failure branch.
            if (httpStatusCode >= HttpStatus.SC_OK && httpStatusCode <= HttpStatus.SC_MULTIPLE_CHOICES) {
                // 根据ContentType判断HTML还是直接mp4,m3u8
                HttpEntity entity = httpResponse.getEntity();
                Header contentTypeHeader = entity.getContentType();
                String contentTypeValue = (null == contentTypeHeader) ? null : contentTypeHeader.getValue();
                // Examples: no Content-Type or "video/mp4" returns the URL; "text/plain" with
                // playerType 1 returns the URL; "text/html", or "text/plain" with playerType 0, is
                // read as UTF-8 and parsed.
                if (null == contentTypeValue || !contentTypeValue.contains("text")
                // text/plain 仅在 playerType 为 0 时继续解析
                        || (contentTypeValue.contains("text/plain") && playerType != 0)) {
                    return junsoUrl;
                }
                String httpresponse = EntityUtils.toString(entity, HTTP.UTF_8);
                // extId goes into resolveStep's extsite and extSite into its ft; the step is null
                // for the first round.
                junsoUrl = resolveStep(ctx, extId, extSite, channel, vv, null, httpresponse, url, listener, currentFlow, playerType);
            } else {
                // 状态码不在200~300之间
                listener.onError(103, "");
                LogUtils.error(url + " failed: " + httpResponse.getStatusLine());
                // null tells the caller resolution failed; the callback has already received 103.
                junsoUrl = null;
            }
        } catch (Exception e) {
            listener.onError(103, "");
            LogUtils.error("" + e);
            junsoUrl = null;
        } finally {
            if (httpClient != null) {
                // Placed in finally so the connection manager is shut down on every path,
                // including the early return for non-text content.
                httpClient.getConnectionManager().shutdown();
            }
        }

        return junsoUrl;
    }

    /**
     * Posts the fetched HTML and device details to the moreapi endpoint and returns the m4u URL
     * from its reply; when the reply sets mayParse, that URL is fetched and, if it is HTML, the
     * method calls itself with the new step and that page. The input url comes back on an empty
     * extsite, an empty or unparsable reply, or another exception before the reply is read; null
     * comes back on a false result or a failed status.
     */
    private static String resolveStep(Context ctx, String extsite, int ft, String channel, String vv, String step, String html, String url, ParseCallback listener, int currentFlow, int playertype) {
        String jsonresponse;

        String sv = DeviceInfo.getAppVersionName(ctx);
        String osv = Build.VERSION.RELEASE;
        String device = Build.MODEL;
        String junsoUrl = url;

        // Without an id nothing is sent: error 100, and the url is returned as given.
        if (TextUtils.isEmpty(extsite)) {
            listener.onError(100, "");
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("device", device);
                bundle.putString("osv", osv);
                bundle.putString("sv", sv);
                bundle.putString("platform", vv);
                bundle.putString("channel", channel);
                bundle.putString("site", "" + ft);
                bundle.putString("extid", extsite);
                bundle.putString("step", step);
                // Both the page body and its URL go through DacJarRunner.encode; step is null on
                // the first call and the service's step value afterwards.
                bundle.putString("data", DacJarRunner.encode(html));
                bundle.putString("ver", "0");
                bundle.putString("url", DacJarRunner.encode(url));
                bundle.putString("ft", "" + currentFlow);

                // playertype 0 asks for mp4 and 1 for m3u8; any other value leaves playtype out of
                // the request.
                if (playertype == 0) {
                    bundle.putString("playtype", "mp4");
                } else if (playertype == 1) {
                    bundle.putString("playtype", "m3u8");
                }

                jsonresponse = HttpUtils.httpPost("http://virtual.mobile.video.example/moreapi", bundle).getData();
                // An empty reply reports 103 but still returns the current url rather than null.
                if (TextUtils.isEmpty(jsonresponse)) {
                    listener.onError(103, "");
                    return junsoUrl;
                }

                JSONObject json = new JSONObject(jsonresponse);
                // optString yields "" for a missing key, so a true result without m4u makes the
                // empty string the answer.
                if (json.optBoolean("result")) {
                    boolean mayParse = json.optBoolean("mayParse");

                    junsoUrl = json.optString("m4u");
                    step = json.optString("step");

                    // Without mayParse the m4u URL is final; with it the client must fetch that
                    // URL itself, using any headers the reply lists.
                    if (mayParse) {
                        HttpClient httpClient = null;
                        try {
                            HttpGet getRequest;
                            httpClient = new DefaultHttpClient();

                            HttpParams httpParams = httpClient.getParams();
                            HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
                            HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);

                            getRequest = new HttpGet(junsoUrl);
                            Map<String, String> headers = parseHeaders(json);

                            if (headers != null && !headers.isEmpty()) {
                                for (Map.Entry<String, String> entry : headers.entrySet()) {
                                    getRequest.setHeader(entry.getKey(), entry.getValue());
                                }
                            }

                            HttpResponse httpResponse = httpClient.execute(getRequest);

                            int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
                            if (httpStatusCode >= HttpStatus.SC_OK && httpStatusCode <= HttpStatus.SC_MULTIPLE_CHOICES) {
                                HttpEntity entity = httpResponse.getEntity();

                                // Only an HTML page leads to another round; any other type keeps
                                // m4u as the result. A response without Content-Type throws here
                                // and ends in the inner catch.
                                String type = entity.getContentType().getValue();
                                if (type.contains("text/html")) {
                                    // The rounds continue until the service clears mayParse or the
                                    // fetched URL is not HTML, and the innermost result is
                                    // returned up through each level.
                                    junsoUrl = resolveStep(ctx, extsite, ft, channel, vv, step, EntityUtils.toString(entity, HTTP.UTF_8), junsoUrl, listener, currentFlow, playertype);
                                }
                            } else {
                                // 状态码不在200~300之间
                                listener.onError(103, "");
                                LogUtils.error(junsoUrl + " failed: " + httpResponse.getStatusLine());
                                junsoUrl = null;
                            }
                        } catch (Exception e) {
                            // junsoUrl is not reset here, so the m4u value from the reply is still
                            // returned after reporting 103.
                            listener.onError(103, "");
                            LogUtils.error(e.getMessage());
                        } finally {
                            if (httpClient != null) {
                                httpClient.getConnectionManager().shutdown();
                            }
                        }
                    }

                } else {
                    // A false result means the service could not resolve the page: 106 and null.
                    listener.onError(106, "");
                    junsoUrl = null;
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor throws JSONException in this block, so junsoUrl
                // is still the input url.
                listener.onError(106, "");
                LogUtils.error(e.getMessage());
            } catch (Exception e) {
                listener.onError(103, "");
                LogUtils.error(e.getMessage());
            }
        }
        return junsoUrl;
    }

    /**
     * Convenience entry point: empty step and data, the openapi endpoint and no extra headers.
     */
    public static ArrayList<MiniPlayInfo> fetchPlayInfos(Context ctx, String url, String extId, int siteId, 
            int ft, String channel, String vv, String action, ParseCallback listener, String type) {
        return fetchPlayInfosWithParams(ctx, url, extId, siteId, ft, channel, vv, action, "", "", listener, "http://virtual.mobile.video.example/openapi", null, type);
    }
    
    /**
     * Asks the service what to do with the page and follows the reply's result and next fields. It
     * returns null when next is neither query nor play, or when an exception occurs before a list
     * is built.
     */
    public static ArrayList<MiniPlayInfo> fetchPlayInfosWithParams(Context ctx, String url, String extId, 
            int siteId, int ft, String channel, String vv, String action, String step,
            String data, ParseCallback listener, String apiUrl, Map<String, String> headers, String type) {
        ArrayList<MiniPlayInfo> list = null;
        // 未传入回调时使用空实现
        if (listener == null) {
            listener = new SilentErrorListener();
        }

        String jsonresponse;

        String sv = DeviceInfo.getAppVersionName(ctx);
        String osv = Build.VERSION.RELEASE;
        String mac = NetworkUtils.getMacAddress(ctx);
        String device = Build.MODEL;

        try {
            Bundle bundle = new Bundle();
            bundle.putString("device", device);
            bundle.putString("osv", osv);
            bundle.putString("sv", sv);
            bundle.putString("platform", vv); // platform
            bundle.putString("channel", channel);
            bundle.putString("url", DacJarRunner.encode(url));
            bundle.putString("site", "" + siteId);
            bundle.putString("extid", extId);
            bundle.putString("action", action);
            bundle.putString("mac", mac);
            // The imei field carries the UUID stored by UUIDDatabaseHelper.
            bundle.putString("imei", UUIDDatabaseHelper.getInstance(ctx).getUUID());
            bundle.putString("step", step);
            // data is sent as received: on recursive calls it is already encoded, so it is not
            // encoded again here.
            bundle.putString("data", data);
            bundle.putString("ver", "0");
            bundle.putString("type", type);

            jsonresponse = HttpUtils.httpPost(apiUrl, bundle).getData();
            JSONObject json = new JSONObject(jsonresponse);
            // A false result falls back to scraping video tags from the page itself.
            if (!json.optBoolean("result")) {
                list = parseVideoTags(url, listener, siteId, extId);
            } else if ("query".equals(json.optString("next"))) {
                JSONArray array = json.getJSONArray("query");
                JSONArray data2 = new JSONArray();
                String operator = null;
                // Headers from the reply's header object apply to every query fetch; the value is
                // null when the reply has none.
                Map<String, String> headers2 = parseHeaders(json);
                
                // Each entry becomes an object with url set to the encoded apiurl and data to the
                // encoded body. operator is overwritten on every pass, so only the last entry's
                // parseurl counts: parseurl values "" then "p" leave "p".
                for (int i = 0; i < array.length(); i++) {
                    String url2 = array.getJSONObject(i).optString("apiurl");
                    String html2 = DacJarRunner.encode(HttpUtils.httpGet(url2, null, 30 * 1000, true, headers2).getData());
                    operator = array.getJSONObject(i).optString("parseurl");
                    JSONObject unitData = new JSONObject();
                    unitData.put("url", DacJarRunner.encode(url2));
                    unitData.put("data", html2);
                    data2.put(unitData);
                }
                

                String rawData2 = data2.toString();
                // The collected array is encoded once more as a whole before being posted as data.
                String data3 = DacJarRunner.encode(rawData2);
                // The next round posts the service's step with this data to the last parseurl, or
                // to the same apiUrl when that was empty or missing; a missing step throws and
                // ends in the 106 catch.
                list = fetchPlayInfosWithParams(ctx, url, extId, siteId, ft, channel, vv, action, json.getString("step"), data3, listener, TextUtils.isEmpty(operator) ? apiUrl : operator, null, type);
            } else {

                // next "play": the reply already holds the play addresses.
                if ("play".equals(json.optString("next"))) {
                    JSONObject play = json.getJSONObject("play");

                    String defaulttype = play.optString("defaulttype");
                    int defaultft = play.optInt("defaultft");
                    // playertype and mayParse are read once from the play object and copied into
                    // every entry.
                    int playertype = play.optInt("playertype");
                    boolean mayParse = play.optBoolean("mayParse");
                    String parseurl = play.optString("parseurl");
                    
                    list = new ArrayList<MiniPlayInfo>();
                    
                    ArrayList<MiniPlayInfo> list_mp4 = new ArrayList<MiniPlayInfo>();
                    List<MiniPlayInfo> list_temp;
                    if (play.optJSONArray("m4u") != null) {
                        // m4u and segm4u entries get content type 0, m3u entries 1.
                        list_temp = parseDirectUrls(play.getJSONArray("m4u"), 0, playertype, mayParse, listener, siteId, extId);
                        list_mp4.addAll(list_temp);
                    }
                    
                    ArrayList<MiniPlayInfo> list_m3u8 = new ArrayList<MiniPlayInfo>();
                    if (play.optJSONArray("m3u") != null) {
                        list_temp = parseDirectUrls(play.getJSONArray("m3u"), 1, playertype, mayParse, listener, siteId, extId);
                        list_m3u8.addAll(list_temp);
                    }
                    
                    ArrayList<MiniPlayInfo> list_segment = new ArrayList<MiniPlayInfo>();
                    if (play.optJSONArray("segm4u") != null) {
                        list_temp = parseSegmentUrls(play.getJSONArray("segm4u"), 0, playertype, mayParse, listener, siteId, extId);
                        list_segment.addAll(list_temp);
                    }
                    
                    // A defaulttype of "mp4" in any case puts segments first, then m4u, then m3u;
                    // any other value, including a missing one, puts m3u first, then m4u, then
                    // segments.
                    if ("mp4".equalsIgnoreCase(defaulttype)) {
                        list.addAll(list_segment);
                        list.addAll(list_mp4);
                        list.addAll(list_m3u8);
                    } else {
                        list.addAll(list_m3u8);
                        list.addAll(list_mp4);
                        list.addAll(list_segment);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, including a reply that is not JSON or lacks a required key,
            // reports 106 and returns the list as it stood, usually null.
            listener.onError(106, "");
            LogUtils.error("---parse error: " + e);
        }
        return list;
    }

    /**
     * Scrapes the page for video tags, makes one MiniPlayInfo per tag with the src value as play
     * URL, then reports the first URL found to the virtualup endpoint.
     */
    private static ArrayList<MiniPlayInfo> parseVideoTags(String url, ParseCallback listener, int siteid, String extid) {
        if (listener == null) {
            listener = new SilentWebListener();
        }
        
        ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(HttpUtils.httpGet(url, null));
            
            int index = sb.indexOf("<video");
            String videourl = "";
            while (index != -1) {
                MiniPlayInfo bean = new MiniPlayInfo();
                bean.siteId = siteid;
                bean.extid = extid;
                sb.delete(0, index);
                // +5 skips the five characters of src=" and the value runs to the next quote, so
                // src="a.m3u8" gives a.m3u8. If no src=" remains, substring throws and the catch
                // reports 106, keeping earlier tags.
                videourl = sb.substring(sb.indexOf("src=\"") + 5, sb.indexOf("\"", sb.indexOf("src=\"") + 5));
                bean.setPlayurl(videourl);
                // Content type is 1 only when the URL contains .m3u8; otherwise it stays at the
                // default 0.
                if (videourl.contains(".m3u8")) {
                    bean.setContentType(1);
                }
                list.add(bean);
                
                // Cutting up to the first quote removes the leading "<video", so the next search
                // finds the following tag instead of this one.
                sb.delete(0, sb.indexOf("\""));
                index = sb.indexOf("<video");
            }

        } catch (Exception e) {
            listener.onError(106, "");
            LogUtils.error(e.getMessage());
        }
        
        if (!list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("weburl", url);
            String playurl = list.get(0).getPlayUrl();
            bundle.putString("playurl", playurl);
            // The check value is MD5.MD5_32 of the page URL, a fixed marker string and the first
            // play URL, joined in that order.
            String conc = url + "@YOUR_CHECK_SALT@" + playurl;
            String md5 = MD5.MD5_32(conc);
            bundle.putString("check", md5);

            // The service reply is only logged; the returned list does not depend on it.
            LogUtils.debug("theResponse:" + HttpUtils.httpPost("http://virtual.mobile.video.example/virtualup", bundle).getData());
        }
        return list;
    }

    /**
     * Makes one MiniPlayInfo per array element, taking ft and url from it and the content type
     * from type. An element that is not an object stops the loop with 106, keeping those already
     * built.
     */
    private static ArrayList<MiniPlayInfo> parseDirectUrls(JSONArray videoObjs, int type, int playerType, boolean mayParse, ParseCallback listener, int siteid, String extid) {
        if (listener == null) {
            listener = new SilentM4uListener();
        }
        
        ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
        if (videoObjs == null) {
            return list;
        }
        try {
            for (int i = 0; i < videoObjs.length(); i++) {
                JSONObject videoObj = videoObjs.getJSONObject(i);
                MiniPlayInfo bean = new MiniPlayInfo();
                bean.setFt(videoObj.optString("ft"));
                bean.setPlayurl(videoObj.optString("url"));
                bean.setContentType(type);
                bean.setPlayerType(playerType);
                bean.mayParse = mayParse;
                bean.siteId = siteid;
                bean.extid = extid;
                list.add(bean);
            }
        } catch (Exception e) {
            listener.onError(106, "");
            LogUtils.error(e.getMessage());
        }
        return list;
    }

    /**
     * Keeps only elements whose type is "mp4" or "flv" and drops the rest without an error. Each
     * kept element's whole JSON is stored in segmp4Json, since no play URL is set.
     */
    private static ArrayList<MiniPlayInfo> parseSegmentUrls(JSONArray videoObjs, int contentType, int playerType, boolean mayParse, ParseCallback listener, int siteid, String extid) {
        if (listener == null) {
            listener = new SilentSegmentListener();
        }
        
        ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
        if (videoObjs == null) {
            return list;
        }

        try {
            for (int i = 0; i < videoObjs.length(); i++) {
                JSONObject videoObj = videoObjs.getJSONObject(i);
                String type = videoObj.optString("type");
                if ("mp4".equals(type) || "flv".equals(type)) {
                    MiniPlayInfo bean = new MiniPlayInfo();
                    bean.setFt(videoObj.optString("ft"));
                    bean.setContentType(contentType);
                    bean.setPlayerType(playerType);
                    bean.mayParse = mayParse;
                    bean.mp4Type = videoObj.optString("type");
                    bean.segmp4Json = videoObj.toString();
                    bean.isSegment = true;
                    bean.siteId = siteid;
                    bean.extid = extid;
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            listener.onError(106, "");
            LogUtils.error(e.getMessage());
        }
        return list;
    }

    /**
     * Reads the reply's header object, ignoring its keys and splitting each value at the first
     * colon: "Accept:a:b" gives name Accept and value a:b, and the value keeps any space after the
     * colon. Values without a colon are skipped; a missing or non-object header gives null.
     */
    private static Map<String, String> parseHeaders(JSONObject json) {
        Map<String, String> headers = null;
        String headermsg = "";
        try {
            JSONObject headerItcms = json.getJSONObject("header");
            Iterator<?> iterator = headerItcms.keys();
            headers = new HashMap<String, String>();
            String key = "";
            while (iterator != null && iterator.hasNext()) {
                key = "" + iterator.next();
                headermsg = headerItcms.getString(key);
                int index = headermsg.indexOf(":");
                if (index != -1) {
                    headers.put(headermsg.substring(0, index), headermsg.substring(index + 1));
                }
            }
        } catch (Exception e) {
            headers = null;
        }
        return headers;
    }
}
