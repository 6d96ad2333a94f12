package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜模块: the standings of each season, a season holding one or more ranking groups.
 */
public class LiveRankingModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one season.
     */
    public static List<LiveRankingSeason> parseList(JSONArray array) {
        List<LiveRankingSeason> list = null;
        if (array != null) {
            list = new ArrayList<LiveRankingSeason>();
            for (int i = 0; i < array.length(); i++) {
                LiveRankingSeason season = new LiveRankingSeason();
                season.parse(array.optJSONObject(i));
                list.add(season);
            }
        }
        return list;
    }

    /**
     * One season's standings. type 1 is the season the views show first.
     */
    public static class LiveRankingSeason extends LiveModuleData {

        public int type;

        public String seasonname;

        public List<RankingGroup> rankinggroup;

        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                type = json.optInt("type");
                seasonname = json.optString("seasonname");
                JSONArray groups = json.optJSONArray("rankinggroup");
                if (groups != null) {
                    rankinggroup = new ArrayList<RankingGroup>();
                    for (int i = 0; i < groups.length(); i++) {
                        RankingGroup group = RankingGroup.parse(groups.optJSONObject(i));
                        if (group != null) {
                            rankinggroup.add(group);
                        }
                    }
                }
            }
        }
    }
}
