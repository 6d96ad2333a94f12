package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛大事记模块: goals, cards and substitutions in the order the reply gives them.
 */
public class LiveMemoirModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one entry.
     */
    public static List<LiveMemoirData> parseList(JSONArray array) {
        List<LiveMemoirData> list = null;
        if (array != null) {
            list = new ArrayList<LiveMemoirData>();
            for (int i = 0; i < array.length(); i++) {
                LiveMemoirData data = new LiveMemoirData();
                data.parse(array.optJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * One event: the minute, the event code (6 a substitution, with the players going off and on;
     * below 0 not drawn), the player's name, and type 1 for the host side.
     */
    public static class LiveMemoirData extends LiveModuleData {

        public int minute;

        public int event;

        public int type;

        public String pname;

        public String upname;

        public String downname;

        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                minute = json.optInt("minute");
                event = json.optInt("event");
                type = json.optInt("type");
                pname = json.optString("pname");
                upname = json.optString("upname");
                downname = json.optString("downname");
            }
        }
    }
}
