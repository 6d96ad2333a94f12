/*
 * Maps video JSON objects to LiveVideo instances, one at a time or as a list. It extends
 * SportsModule, but neither parser sets the inherited id or tid.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比赛视频
 */
public class LiveVideo extends SportsModule {
    
    public long videoId;
    
    public String cornerMark;
    
    public String imageUrl;
    
    /**
     * Holds the JSON "id"; the inherited String id is a separate field.
     */
    public int id2;
    
    public String title;
    
    public int programPay;
    
    /**
     * Never returns null. Each element goes through parseVideo, so entries that are not objects or
     * are empty appear as null elements, and the list length equals the array length.
     */
    public static List<LiveVideo> parseVideoList(JSONArray array) {
        List<LiveVideo> videos = new ArrayList<LiveVideo>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject videoJSON = array.optJSONObject(i);
                LiveVideo video = parseVideo(videoJSON);
                videos.add(video);
            }
        }
        return videos;
    }
    
    /**
     * Returns null for null or empty objects. programpay is converted from its string form by
     * ParseUtil.parseInt rather than read with optInt.
     */
    public static LiveVideo parseVideo(JSONObject json) {
        LiveVideo video = null;
        if (json != null && json.length() > 0) {
            video = new LiveVideo();
            video.cornerMark = json.optString("cornermark");
            video.id2 = json.optInt("id");
            video.imageUrl = json.optString("imageurl");
            video.title = json.optString("title");
            video.videoId = json.optLong("videoid");
            video.programPay = ParseUtil.parseInt(json.optString("programpay"));
        }
        return video;
    }

}
