/*
 * Turns one module JSON object from a sports detail response into a SportsModule whose items list
 * comes from the parser matching its "tid". parse reads id and tid, then passes the "data.dlist"
 * array to a per-tag parseList, or builds SportsSummary items itself for the schedule tag.
 * compareTo sorts modules by a preset order looked up in SportsDetailProcessor.sModuleSeqMap.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsModule implements Comparable {

    public String id;

    /**
     * 模块类型
     */
    public String tid;

    /**
     * Stays null when the tid matches none of the tags, or when the schedule tag has no dlist.
     */
    public List<? extends LiveModuleData> items;

    /**
     * Returns null for null or empty input, and also when "data" is missing or is not an object,
     * even though id and tid were already read. Tags other than the schedule tag pass a possibly
     * null array straight to their parseList.
     */
    public static SportsModule parse(JSONObject json) {
        SportsModule module = null;
        if (json != null && json.length() > 0) {
            module = new SportsModule();
            module.id = json.optString("id");
            module.tid = json.optString("tid");
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("dlist");
                if ("t_competition_schedule_1".equals(module.tid)) {
                    if (array != null) {
                        // Each element gets a SportsSummary even when it is not an object;
                        // SportsSummary.parse then returns early and leaves the defaults, with
                        // both teams allocated.
                        List<SportsSummary> summaryList = new ArrayList<SportsSummary>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            SportsSummary summary = new SportsSummary();
                            summary.parse(jsonObject);
                            summaryList.add(summary);
                        }
                        module.items = summaryList;
                    }
                } else if ("t_competition_score_1".equals(module.tid)) {
                    module.items = LiveRankingModule.parseList(array);
                } else if ("t_competition_history_1".equals(module.tid)) {
                    module.items = LiveHistoryModule.parseList(array);
                } else if ("t_competition_schedule_team_prediction_1".equals(module.tid)) {
                    module.items = LivePredictionModule.parseList(array);
                } else if ("t_competition_schedule_goal_1".equals(module.tid)) {
                    module.items = LiveMemoirModule.parseList(array);
                } else if ("t_competition_schedule_team_statistics_1".equals(module.tid)) {
                    module.items = LiveTeamStatisticModule.parseList(array);
                } else if ("t_competition_schedule_team_basketballscore_1".equals(module.tid)) {
                    module.items = LiveBasketScoreModule.parseList(array);
                } else if ("t_competition_schedule_player_statistics_1".equals(module.tid)) {
                    module.items = LivePlayerStatisticModule.parseList(array);
                } else if ("t_live_competition_schedule_score_1".equals(module.tid)) {
                    module.items = LiveScoreModule.parseList(array);
                }
            } else {
                module = null;
            }
        }
        return module;
    }

    /**
     * 比较模块顺序
     *
     * @return 模块在预设顺序中的差值
     */
    public int compareModuleOrder(SportsModule o) {
        int result = 0;
        if (o == null) {
            result = -1;
        } else {
            Integer tid1 = SportsDetailProcessor.sModuleSeqMap.get(tid);
            Integer tid2 = SportsDetailProcessor.sModuleSeqMap.get(o.tid);
            tid1 = tid1 == null ? Integer.MAX_VALUE : tid1;
            tid2 = tid2 == null ? Integer.MAX_VALUE : tid2;
            result = tid1 - tid2;
        }
        return result;
    }

    @Override
    public int compareTo(Object o) {
        // The cast means that comparing with anything other than a SportsModule throws
        // ClassCastException.
        return compareModuleOrder((SportsModule) o);
    }

}
