package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One team's basketball score: score[0] the total, then one value per quarter and overtime; a
 * value below 0 is a period not played yet.
 */
public class LiveBasketScoreModule$ScoreData extends LiveModuleData {

    public int teamid;

    public int[] score;

    @Override
    public void parse(JSONObject json) {
        if (json != null && json.length() > 0) {
            teamid = json.optInt("teamid");
            JSONArray array = json.optJSONArray("score");
            if (array != null) {
                score = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    score[i] = array.optInt(i, -1);
                }
            }
        }
    }
}
