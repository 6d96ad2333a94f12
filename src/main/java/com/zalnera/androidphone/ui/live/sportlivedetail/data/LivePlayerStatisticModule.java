package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员技术统计模块: one entry per team, each with one row of values per player.
 */
public class LivePlayerStatisticModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one team.
     */
    public static List<TeamStatisticData> parseList(JSONArray array) {
        List<TeamStatisticData> list = null;
        if (array != null) {
            list = new ArrayList<TeamStatisticData>();
            for (int i = 0; i < array.length(); i++) {
                TeamStatisticData data = new TeamStatisticData();
                data.parse(array.optJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * A team's player statistics. Each player's values are in the order of the view's rows: name,
     * starting status, then the counted statistics.
     */
    public static class TeamStatisticData extends LiveModuleData {

        public int teamid;

        public PlayerStatisticData[] playerdatas;

        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                teamid = json.optInt("teamid");
                JSONArray players = json.optJSONArray("playerdatas");
                if (players != null) {
                    playerdatas = new PlayerStatisticData[players.length()];
                    for (int i = 0; i < players.length(); i++) {
                        playerdatas[i] = PlayerStatisticData.parse(players.optJSONObject(i));
                    }
                }
            }
        }
    }

    public static class PlayerStatisticData implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        public String[] values;

        /** Never null: a missing player gives an empty row. */
        static PlayerStatisticData parse(JSONObject json) {
            PlayerStatisticData data = new PlayerStatisticData();
            JSONArray array = json != null ? json.optJSONArray("values") : null;
            data.values = new String[array != null ? array.length() : 0];
            for (int i = 0; i < data.values.length; i++) {
                data.values[i] = array.optString(i);
            }
            return data;
        }
    }
}
