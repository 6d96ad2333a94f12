/*
 * Holds pre-match lineup predictions for both teams and parses a JSON array of predicted players.
 * parseList creates one LivePredictionData per entry and calls its parse. SportsModule stores the
 * result as items for the "t_competition_schedule_team_prediction_1" tag. LivePredictionData
 * orders itself by its numeric position, so lists of it can be sorted.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePredictionModule extends SportsModule {
    
    public BaseTeamData hostTeam;
    
    public BaseTeamData guestTeam;
    
    public List<LivePredictionData> hostPredictions = new ArrayList<LivePredictionData>();
    
    public List<LivePredictionData> guestPredictions = new ArrayList<LivePredictionData>();
    
    /**
     * Always returns a list, which is empty for a null array. Every entry yields an object; for an
     * entry that is not a JSON object, player stays null and teamid and position stay 0.
     */
    public static List<LivePredictionData> parseList(JSONArray array) {
        List<LivePredictionData> predictions = new ArrayList<LivePredictionData>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                LivePredictionData data = new LivePredictionData();
                data.parse(json);
                predictions.add(data);
            }
        }
        return predictions;
    }

    /**
     * 赛前预测
     */
    public static class LivePredictionData extends LiveModuleData implements Comparable<LivePredictionData> {
        
        public BasePlayerData player;
        
        public int teamid;
        
        public int position;
        
        /**
         * The position is kept both as an int for sorting and as its decimal string on the player,
         * so 3 becomes "3".
         */
        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                player = new BasePlayerData();
                teamid = json.optInt("teamid");
                player.playerID = json.optInt("playerid");
                player.name = json.optString("name");
                player.shirtno = json.optString("shirtno");
                position = json.optInt("position");
                player.position = Integer.toString(position);
                player.icon = json.optString("photo");
            }
        }

        /**
         * Sorts in ascending order of position, so 2 comes before 5. A null argument places this
         * object after it by returning 1.
         */
        @Override
        public int compareTo(LivePredictionData another) {
            int result = -1;
            if (another != null) {
                if (another.position == position) {
                    result = 0;
                } else if (another.position >= position) {
                    result = -1;
                } else  {
                    result = 1;
                }
            } else {
                result = 1;
            }
            return result;
        }
    }
}
