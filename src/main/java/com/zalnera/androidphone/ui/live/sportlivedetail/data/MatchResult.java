/*
 * Maps a past-match JSON object, or an array of them, to MatchResult instances with both teams,
 * both scores, the competition name, the date and a neutral-ground flag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchResult {
    
    public BaseTeamData hostTeam;
    
    public BaseTeamData guestTeam;
    
    public int hostScore;
    
    public int guestScore;
    
    public String competitionName;
    
    public long date;
    
    public boolean neutral;
    
    /**
     * Both teams are created up front so parse can write their ids and names straight into them;
     * on a constructed instance they are never null.
     */
    public MatchResult() {
        hostTeam = new BaseTeamData();
        guestTeam = new BaseTeamData();
    }
    
    /**
     * Returns null for null or empty objects. Only teamID and teamName are set on each team. A
     * missing "isneutral" reads as false and a missing date as 0.
     */
    public static MatchResult parse(JSONObject json) {
        MatchResult result = null;
        if (json != null && json.length() > 0) {
            result = new MatchResult();
            result.competitionName = json.optString("competitionname");
            result.date = json.optLong("date");
            result.guestTeam.teamID = json.optInt("guestid");
            result.guestTeam.teamName = json.optString("guestname");
            result.guestScore = json.optInt("guestscore");
            result.hostTeam.teamID = json.optInt("hostid");
            result.hostTeam.teamName = json.optString("hostname");
            result.hostScore = json.optInt("hostscore");
            result.neutral = json.optBoolean("isneutral");
        }
        return result;
    }
    
    /**
     * Never returns null: a null array gives an empty list. Entries that are not objects or are
     * empty are added as null, which keeps the list the same length as the array.
     */
    public static List<MatchResult> parseList(JSONArray array) {
        List<MatchResult> list = new ArrayList<MatchResult>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.optJSONObject(i);
                MatchResult result = parse(json);
                list.add(result);
            }
        }
        return list;
    }
}
