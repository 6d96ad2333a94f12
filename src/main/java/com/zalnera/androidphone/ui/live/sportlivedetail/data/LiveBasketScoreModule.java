package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球分节比分模块: one entry per team.
 */
public class LiveBasketScoreModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one entry.
     */
    public static List<LiveBasketScoreModule$ScoreData> parseList(JSONArray array) {
        List<LiveBasketScoreModule$ScoreData> list = null;
        if (array != null) {
            list = new ArrayList<LiveBasketScoreModule$ScoreData>();
            for (int i = 0; i < array.length(); i++) {
                LiveBasketScoreModule$ScoreData data = new LiveBasketScoreModule$ScoreData();
                data.parse(array.optJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }
}
