/*
 * Parses a team's win, draw and loss counts and its list of past matches; parse does not set team.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

import org.json.JSONObject;

public class TeamHistory {
    
    public BaseTeamData team;
    
    public int win;
    
    public int flat;
    
    public int lose;
    
    public List<MatchResult> history;
    
    /**
     * Returns null for null or empty objects. When an instance is returned, history is a non-null
     * list built by MatchResult.parseList.
     */
    public static TeamHistory parse(JSONObject json) {
        TeamHistory teamHistory = null;
        if (json != null && json.length() > 0) {
            teamHistory = new TeamHistory();
            teamHistory.win = json.optInt("win");
            teamHistory.flat = json.optInt("flat");
            teamHistory.lose = json.optInt("lose");
            teamHistory.history = MatchResult.parseList(json.optJSONArray("history"));
        }
        return teamHistory;
    }

}
