package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a season's standings (a league table, or one group of a cup), with its rows in
 * the order the server gives them.
 */
public class RankingGroup {

    public String name;

    public List<TeamRanking> rankings;

    /**
     * Returns null for a null or empty json.
     */
    public static RankingGroup parse(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        RankingGroup group = new RankingGroup();
        group.name = json.optString("name");
        JSONArray array = json.optJSONArray("rankings");
        if (array != null) {
            group.rankings = new ArrayList<TeamRanking>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    TeamRanking ranking = new TeamRanking();
                    ranking.parse(item);
                    group.rankings.add(ranking);
                }
            }
        }
        return group;
    }
}
