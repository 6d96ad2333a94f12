/*
 * Holds one row of a standings table and can sort rows by rank. parse fills the team and its
 * record from JSON. When the row also describes a fixture, it adds an opponent, a score and a
 * start date reformatted by DateUtils. compareTo delegates to compareRank, which puts numeric
 * ranks in ascending order ahead of non-numeric ones.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import org.json.JSONObject;

/**
 * 球队排名数据
 */
public class TeamRanking implements Comparable {
    
    public int id;
    
    public BaseTeamData team;
    
    /**
     * Kept as a string so that non-numeric ranks are preserved; compareRank decides how they sort.
     */
    public String order;
    
    public String win;
    
    public String flat;
    
    public String lose;
    
    /**
     * 积分
     */
    public String score;
    
    /**
     * 胜率
     */
    public String winRate;
    
    public BaseTeamData guestTeam;
    
    public String guestScore;
    
    public String matchStartDate;
    
    public TeamRanking() {
        team = new BaseTeamData();
    }
    
    /**
     * 比较球队排名（数字排名和全字符排名）
     */
    public int compareRank(TeamRanking ranking) {
        int result = -1;
        if (ranking == null || ranking.order == null || !TextUtils.isDigitsOnly(ranking.order)) {
            result = (ranking != null && (order == null || !TextUtils.isDigitsOnly(order))) ? 0 : -1;
        } else if (order == null || !TextUtils.isDigitsOnly(order)) {
            result = 1;
        } else {
            int rank1 = ParseUtil.parseInt(order);
            int rank2 = ParseUtil.parseInt(ranking.order);
            if (rank1 == rank2) {
                result = 0;
            } else if (rank1 >= rank2) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }
    
    public void parse(JSONObject json) {
        // Returns without touching any field for null or empty input; team was created by the
        // constructor, so it is non-null either way.
        if (json == null || !(json.length() > 0)) {
            return;
        }
        
        id = json.optInt("id");
        team.teamID = json.optInt("teamid");
        team.teamIcon = json.optString("teamicon");
        team.teamName = json.optString("teamname");
        order = json.optString("order");
        win = json.optString("win");
        flat = json.optString("flat");
        lose = json.optString("lose");
        score = json.optString("score");
        winRate = json.optString("winrate");
        
        // The opponent fields are set only when the key "guestteamid" exists; otherwise guestTeam,
        // guestScore and matchStartDate stay null.
        if (json.has("guestteamid")) {
            guestTeam = new BaseTeamData();
            guestTeam.teamID = json.optInt("guestteamid");
            guestTeam.teamName = json.optString("guestteamname");
            guestScore = json.optString("guestscore");
            // Reformats from the pattern "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the year
            // and the seconds.
            matchStartDate = DateUtils.stringToString(json.optString("matchstartdate"), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
        }
    }
    
    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for an argument that is not a TeamRanking.
        return compareRank((TeamRanking) another);
    }
}
