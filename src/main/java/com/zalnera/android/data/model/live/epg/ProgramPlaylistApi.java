/*
 * Fetches one page of the live program playlist over HTTP and turns its JSON into a ProgramList.
 * fetchPrograms assembles the query string and marks that URL to bypass the local cache. It then
 * performs a GET through HttpUtils and hands any returned body to parseProgramList. The parser
 * maps each object in root.list to a LivePragram.
 */
package com.zalnera.android.data.model.live.epg;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.data.model.live.ProgramList;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取直播节目单列表
 */
public class ProgramPlaylistApi {

    /**
     * Returns null when the response carries no data. Example: an empty startTime, pageSize 20, a
     * null forwardOrBackward and offSet "987" give a query that starts with
     * count=20&endId=987&laterPlay=0, followed by the fixed format, platform and app parameters.
     */
    public static ProgramList fetchPrograms(Context context, String startTime,
            int pageSize, String forwardOrBackward, String offSet) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("count=").append(pageSize);

        if (!TextUtils.isEmpty(startTime))
            buffer.append("&startTime=").append(startTime);
        if (!TextUtils.isEmpty(offSet))
            buffer.append("&endId=").append(offSet);

        // A missing direction defaults to 0, so laterPlay is always present in the query.
        if (TextUtils.isEmpty(forwardOrBackward))
            forwardOrBackward = "0";
        buffer.append("&laterPlay=").append(forwardOrBackward);

        // appver comes from the installed package's version name and the common parameters come
        // from ApiUrlHelper, so the exact URL depends on the device. The cache override below
        // receives this exact string, so the URL has to be fully built first.
        String url = "http://epg.api.video.example/playlist.api?"
                + buffer.append("&format=json").append("&platform=apd")
                        .append("&appid=YOUR_APP_ID")
                        .append("&appver=" + PackageUtils.getVersionName(context))
                        .append("&appplt=apd")
                        .append(ApiUrlHelper.getCommonUrlParams(context)).toString();
        // 强制跳过本地缓存
        LocalCacheManager.getInstance().setForceReresh(url);
        BaseLocalModel response = HttpUtils.httpGet(url, "");
        ProgramList result = null;
        // Parsing runs only when a body came back. Otherwise the caller receives null rather than
        // an empty list.
        if (response.getData() != null) {
            result = parseProgramList(response.getData());
        }
        return result;
    }

    /**
     * Always returns a ProgramList, never null. On a JSON error it returns whatever was filled
     * before the exception. That can be count and params already set with programs partly built,
     * or all defaults when root is missing, because getJSONObject throws in that case.
     */
    private static ProgramList parseProgramList(String data) {
        ProgramList list = new ProgramList();
        try {
            JSONObject dataObject = new JSONObject(data);
            JSONObject rootObject = dataObject.getJSONObject("root");
            list.count = rootObject.optInt("count");
            list.params = rootObject.optString("params");
            // The list key is optional. Without it programs stays null, while an empty array
            // yields an empty list.
            JSONArray array = rootObject.optJSONArray("list");
            if (array != null) {
                list.programs = new ArrayList<LivePragram>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject iObject = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so programs can be shorter
                    // than the array.
                    if (iObject != null) {
                        LivePragram item = new LivePragram();
                        item.title = iObject.optString("title");
                        item.starttime = iObject.optString("startTime");
                        item.endtime = iObject.optString("endTime");
                        item.channelIcon = iObject.optString("tvIcon");
                        item.channelName = iObject.optString("tvTitle");
                        String str = iObject.optString("epgCataIds");
                        // A value such as "12,34" becomes {"12", "34"}. An absent or empty value
                        // leaves the array null rather than empty.
                        if (!TextUtils.isEmpty(str))
                            item.epgCataIds = str.split(",");
                        str = iObject.optString("epgCataNames");
                        if (!TextUtils.isEmpty(str))
                            item.epgCataNames = str.split(",");
                        item.channelId = iObject.optString("channelId");
                        list.programs.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.error("playlist parse data error");
            e.printStackTrace();
        }

        return list;
    }

}
