/*
 * Parses the live score block into a one-item list of LiveScoreData holding both teams' ids and
 * scores.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比分数据模块
 */
public class LiveScoreModule extends SportsModule {
    
    /**
     * Returns null for a null array. Otherwise only the element at index 0 is read and later
     * elements are ignored; an empty array still yields one item with all four fields at 0,
     * because parse skips a null object.
     */
    public static List<LiveScoreData> parseList(JSONArray array) {
        List<LiveScoreData> data = null;
        if (array != null) {
            data = new ArrayList<LiveScoreData>();
            LiveScoreData scoreData = new LiveScoreData();
            scoreData.parse(array.optJSONObject(0));
            data.add(scoreData);
        }
        return data;
    }

    /**
     * 比分数据
     */
    public static class LiveScoreData extends LiveModuleData {
        
        public int hostscore;
        
        public int guestscore;
        
        public int hostid;
        
        public int guestid;

        /**
         * The JSON uses "home" keys for the side stored in the host fields.
         */
        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                hostid = json.optInt("homeid");
                guestid = json.optInt("guestid");
                hostscore = json.optInt("homescore");
                guestscore = json.optInt("guestscore");
            }
        }

    }

}
