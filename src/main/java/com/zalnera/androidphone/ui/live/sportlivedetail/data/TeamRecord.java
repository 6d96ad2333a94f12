/*
 * Parses head-to-head data for a scheduled match: record id, schedule id, win, draw and loss
 * counts, and the past meetings. parse leaves hostTeam and guestTeam null.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

import org.json.JSONObject;

/**
 * 球队历史交锋数据
 */
public class TeamRecord {
    
    public int id;
    
    public int competitionScheduleId;
    
    public BaseTeamData hostTeam;
    
    public BaseTeamData guestTeam;
    
    public int win;
    
    public int flat;
    
    public int lose;
    
    public List<MatchResult> history;
    
    /**
     * Returns null for null or empty objects. Otherwise history is a non-null list from
     * MatchResult.parseList, which is empty when "history" is absent.
     */
    public static TeamRecord parse(JSONObject json) {
        TeamRecord record = null;
        if (json != null && json.length() > 0) {
            record = new TeamRecord();
            record.id = json.optInt("id");
            record.competitionScheduleId = json.optInt("competitionscheduleid");
            record.win = json.optInt("win");
            record.flat = json.optInt("flat");
            record.lose = json.optInt("lose");
            record.history = MatchResult.parseList(json.optJSONArray("history"));
        }
        return record;
    }

}
