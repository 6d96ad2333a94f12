/*
 * Loads one page of a live video list and maps its JSON onto NewLiveList. The constructor builds
 * the whole request URL once from the type, catalog and paging arguments and stores the catalog id
 * as the loader param. BaseHttpLoader.load fetches that URL and calls parse, which fills result
 * only for a "Success" response. Each video's nested playlink2 and liveVideo objects are mapped to
 * their own types before the flat fields are copied.
 */
package com.zalnera.android.data.loader;

import android.content.Context;

import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewLiveListLoader extends BaseHttpLoader<String, NewLiveList> {
    /**
     * Fixed at construction, so changing paging needs a new loader instance.
     */
    private final String url;

    public NewLiveListLoader(Context context, String typeId, String cataId, String pn, String ps, String baseUrl) {
        super(context, cataId);
        String params = "&typeId=%s&cataId=%s&pn=%s&ps=%s&sortType=time&hasVirtual=false&contype=-1&IncludeVip=true&nowplay=true&columns=description";
        // The query fragment starts with "&", so it is appended to baseUrl exactly as given and
        // the arguments are inserted without URL encoding; for example typeId "3", cataId "12", pn
        // "1", ps "20" appends "&typeId=3&cataId=12&pn=1&ps=20&sortType=time..." with the fixed
        // options after it.
        url = baseUrl + String.format(params, typeId, cataId, pn, ps);
    }

    @Override
    protected void parse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            // The comparison is exact and case-sensitive; any other message leaves result
            // untouched, so getResult returns null for a fresh loader.
            if ("Success".equals(message)) {
                result = new NewLiveList();
                // Always "Success" at this point, since only that value gets past the check above.
                result.message = jsonObject.optString("message");
                result.platform = jsonObject.optString("platform");
                result.virtual = jsonObject.optBoolean("virtual");
                result.count = jsonObject.optInt("count");
                result.pageCount = jsonObject.optInt("page_count");
                result.countInPage = jsonObject.optInt("countInPage");
                result.page = jsonObject.optInt("page");

                JSONArray array = jsonObject.optJSONArray("videos");
                // The list is created only when "videos" is a non-empty array; otherwise
                // newVideoList is never assigned here.
                if (array != null && array.length() > 0) {
                    result.newVideoList = new ArrayList<>();

                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        // getJSONObject throws if an element is not an object. The throw is caught
                        // at the end of parse, but result has already been assigned, so it keeps
                        // the videos added before the bad element.
                        JSONObject object = array.getJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        NewLiveList.NewVideo video = new NewLiveList.NewVideo();
                        // If the key exists but holds something other than an object,
                        // optJSONObject gives null and playLink stays unset.
                        if (object.has("playlink2")) {
                            JSONObject playLinkObject = object.optJSONObject("playlink2");
                            if (playLinkObject != null) {
                                NewLiveList.PlayLink playLink = new NewLiveList.PlayLink();
                                playLink.id = playLinkObject.optLong("id");
                                // optDouble yields NaN for a missing or non-numeric key, so an
                                // absent duration shows up as NaN rather than 0.
                                playLink.duration = playLinkObject.optDouble("duration");
                                playLink.durationSecond = playLinkObject.optDouble("durationSecond");
                                // Key spellings vary and JSON keys are case-sensitive:
                                // "start_point" is snake case beside "endPoint", and "Resolution"
                                // is capitalised here while the video-level key below is
                                // "resolution".
                                playLink.startPoint = playLinkObject.optDouble("start_point");
                                playLink.endPoint = playLinkObject.optDouble("endPoint");
                                playLink.source = playLinkObject.optString("source");
                                playLink.mark = playLinkObject.optString("mark");
                                playLink.bitrate = playLinkObject.optString("bitrate");
                                playLink.resolution = playLinkObject.optString("Resolution");
                                video.playLink = playLink;
                            }
                        }
                        // Handled the same way as playlink2: a live block is attached only when
                        // the key holds an object.
                        if (object.has("liveVideo")) {
                            JSONObject liveVideoObject = object.optJSONObject("liveVideo");
                            if (liveVideoObject != null) {
                                NewLiveList.NewLiveVideo liveVideo = new NewLiveList.NewLiveVideo();
                                liveVideo.nowPlay = liveVideoObject.optString("nowplay");
                                liveVideo.nowPlayTime = liveVideoObject.optString("nowplay_time");
                                liveVideo.willPlay = liveVideoObject.optString("willplay");
                                liveVideo.willPlayTime = liveVideoObject.optString("willplay_time");
                                video.newLiveVideo = liveVideo;
                            }
                        }
                        // For the flat fields, missing keys fall back to the org.json defaults: 0
                        // for optInt and optLong, "" for optString and NaN for optDouble. This
                        // means a missing value cannot be told apart from a real zero or an empty
                        // string.
                        video.vid = object.optInt("vid");
                        video.title = object.optString("title");
                        video.subTitle = object.optString("subTitle");
                        video.type = object.optString("type");
                        video.cataIds = object.optString("cataIds");
                        video.fids = object.optString("fids");
                        video.catalog = object.optString("catalog");
                        video.director = object.optString("director");
                        video.act = object.optString("act");
                        video.year = object.optString("year");
                        video.updateTime = object.optString("updatetime");
                        video.videoType = object.optString("videoType");
                        video.videoStatus = object.optInt("videoStatus");
                        video.olt = object.optLong("olt");
                        video.area = object.optString("area");
                        video.description = object.optString("description");
                        video.imgUrl = object.optString("imgurl");
                        video.slotUrl = object.optString("sloturl");
                        video.vt = object.optInt("vt");
                        video.vsValue = object.optInt("vsValue");
                        video.vsTitle = object.optString("vsTitle");
                        video.score = object.optDouble("score");
                        video.hot = object.optLong("hot");
                        video.pv = object.optString("pv");
                        // pv1 is read as a number, while pv, pv7 and pv30 are kept as strings.
                        video.pv1 = object.optLong("pv1");
                        video.pv7 = object.optString("pv7");
                        video.pv30 = object.optString("pv30");
                        video.bitrate = object.optString("bitrate");
                        video.resolution = object.optString("resolution");
                        video.flag = object.optString("flag");
                        video.duration = object.optDouble("duration");
                        video.durationSecond = object.optDouble("durationSecond");
                        video.onlinePeople = object.optLong("onlinepeople");
                        video.vip = object.optString("vip");
                        video.pay = object.optString("pay");
                        video.price = object.optDouble("price");
                        video.icon = object.optString("icon");
                        video.ftAll = object.optInt("ftAll");
                        video.upHot = object.optInt("upHot");
                        video.upHotAbsolute = object.optInt("upHotAbsolute");
                        video.contype = object.optInt("contype");
                        video.virtualStatus = object.optInt("virtualStatus");
                        video.userName = object.optString("username");
                        video.tags = object.optString("tags");
                        video.vr = object.optString("vr");
                        video.liveCity = object.optString("liveCity");
                        video.uuid = object.optString("uuid");
                        video.cannelSource = object.optString("cannelSource");
                        video.douBanScore = object.optDouble("douBanScore");
                        video.bktype = object.optInt("bktype");
                        video.download = object.optInt("download");
                        video.episode = object.optInt("episode");
                        // Videos keep the order of the JSON array.
                        result.newVideoList.add(video);
                    }
                }
            }
        } catch (Exception e) {
            // Catches both malformed JSON, in which case result stays null, and failures part way
            // through, in which case result holds a partial list.
            LogUtils.error("parse new live list data error " + e.getMessage());
        }
    }

    @Override
    protected String getUrl() {
        return url;
    }
}
