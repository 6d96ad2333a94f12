package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术统计模块: one row per statistic, with the host's and the guest's value.
 */
public class LiveTeamStatisticModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one row.
     */
    public static List<StatisticData> parseList(JSONArray array) {
        List<StatisticData> list = null;
        if (array != null) {
            list = new ArrayList<StatisticData>();
            for (int i = 0; i < array.length(); i++) {
                StatisticData data = new StatisticData();
                data.parse(array.optJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    public static class StatisticData extends LiveModuleData {

        public String name;

        public int home;

        public int guest;

        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                name = json.optString("name");
                home = json.optInt("home");
                guest = json.optInt("guest");
            }
        }
    }
}
