package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史交锋模块: the head-to-head record of the two teams and each team's own recent record.
 */
public class LiveHistoryModule extends SportsModule {

    /**
     * Returns null for a null array. Every element adds one entry.
     */
    public static List<LiveHistoryData> parseList(JSONArray array) {
        List<LiveHistoryData> list = null;
        if (array != null) {
            list = new ArrayList<LiveHistoryData>();
            for (int i = 0; i < array.length(); i++) {
                LiveHistoryData data = new LiveHistoryData();
                data.parse(array.optJSONObject(i));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * One history entry: "gamehistory" the matches between the two teams, "hosthistory" and
     * "guesthistory" each team's latest matches. A part missing from the reply stays null.
     */
    public static class LiveHistoryData extends LiveModuleData {

        public TeamRecord gameHistory;

        public TeamHistory hostHistory;

        public TeamHistory guestHistory;

        @Override
        public void parse(JSONObject json) {
            if (json != null && json.length() > 0) {
                gameHistory = TeamRecord.parse(json.optJSONObject("gamehistory"));
                hostHistory = TeamHistory.parse(json.optJSONObject("hosthistory"));
                guestHistory = TeamHistory.parse(json.optJSONObject("guesthistory"));
            }
        }

        /** The host team is the host of the head-to-head record and the team of hostHistory. */
        public void setHostTeam(BaseTeamData team) {
            if (gameHistory != null) {
                gameHistory.hostTeam = team;
            }
            if (hostHistory != null) {
                hostHistory.team = team;
            }
        }

        public void setGuestTeam(BaseTeamData team) {
            if (gameHistory != null) {
                gameHistory.guestTeam = team;
            }
            if (guestHistory != null) {
                guestHistory.team = team;
            }
        }
    }
}
