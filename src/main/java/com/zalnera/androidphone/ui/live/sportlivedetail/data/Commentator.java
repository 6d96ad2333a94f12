/*
 * Maps one commentator JSON object, or an array of them, to Commentator instances tagged with the
 * id of the schedule entry they belong to.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论员数据
 */
public class Commentator {
    
    public int id;
    
    public String name;
    
    public String imageUrl;
    
    public long videoId;
    
    public int summaryId;
    
    public long sectionId;
    
    public int programPay;
    
    /**
     * Returns null for null or empty objects. summaryId does not come from the JSON; the caller
     * passes it, as SportsSummary does with its own id, so each commentator can be traced back to
     * its schedule entry. programpay is read as a string and converted by ParseUtil.parseInt.
     */
    public static Commentator parse(JSONObject json, int summaryId) {
        Commentator commentator = null;
        if (json != null && json.length() > 0) {
            commentator = new Commentator();
            commentator.id = json.optInt("id");
            commentator.name = json.optString("commentator");
            commentator.imageUrl = json.optString("imageurl");
            commentator.videoId = json.optLong("videoid");
            commentator.summaryId = summaryId;
            commentator.sectionId = json.optLong("sectionid");
            commentator.programPay = ParseUtil.parseInt(json.optString("programpay"));
        }
        return commentator;
    }
    
    /**
     * Never returns null: a null array gives an empty list. Entries that are not objects or are
     * empty are added as null, so callers must null-check each element.
     */
    public static List<Commentator> parseList(JSONArray array, int summaryId) {
        List<Commentator> commentatorList = new ArrayList<Commentator>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.optJSONObject(i);
                Commentator commentator = parse(json, summaryId);
                commentatorList.add(commentator);
            }
        }
        return commentatorList;
    }
}
