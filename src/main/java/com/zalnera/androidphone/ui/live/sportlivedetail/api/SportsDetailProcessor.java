/*
 * Fetches a competition's detail, either by competition schedule id or by section id, and turns it
 * into a summary, a match status and a table of display modules keyed by tid. requestDetail has to
 * succeed first. It drops empty modules, finds the summary module, stamps the server time, derives
 * the status, and then fills mModuleData with modules built from the summary plus the recognised
 * response modules. Until it succeeds, getSummary, getStatus and findModule return null.
 * updateModule swaps in a single entry afterwards. requestDetail makes a blocking HTTP call.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveCommentaryModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveHistoryModule.LiveHistoryData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveModuleData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePredictionModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LivePredictionModule.LivePredictionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVoteModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SportsDetailProcessor implements Serializable {

    /**
     * Selects the endpoint used by requestDetail and is copied onto the summary. mID is sent as a
     * section id or a competition schedule id accordingly.
     */
    private boolean mUseSectionID;
    private long mID;
    private SportsSummary mCompetitionData;
    private SportsStatus mSportStatus;
    private Map<String, SportsModule> mModuleData;

    /**
     * Maps each module tid to a sequence number, from 0 for t_title_info through 10 for
     * t_competition_score_1. The three tids built from the summary take positions 0 to 2.
     */
    public static HashMap<String,Integer > sModuleSeqMap = new HashMap<>();

    static {
        sModuleSeqMap.put("t_title_info",0);
        sModuleSeqMap.put("t_battle_info",1);
        sModuleSeqMap.put("t_titbit",2);
        sModuleSeqMap.put("t_competition_schedule_team_basketballscore_1",3);
        sModuleSeqMap.put("t_competition_schedule_player_statistics_1",4);
        sModuleSeqMap.put("t_competition_schedule_goal_1",5);
        sModuleSeqMap.put("t_competition_schedule_team_statistics_1",6);
        sModuleSeqMap.put("t_competition_schedule_team_prediction_1",7);
        sModuleSeqMap.put("t_topic",8);
        sModuleSeqMap.put("t_competition_history_1",9);
        sModuleSeqMap.put("t_competition_score_1",10);

    }

    public SportsDetailProcessor(boolean useSectionID, long id) {
        this.mUseSectionID = useSectionID;
        this.mID = id;
    }

    /**
     * Places servertime within the half-open range from starttime to endtime. Example: start 1000,
     * end 5000. A server time of 999 gives BEFORE, 1000 gives PLAYING, and 5000 gives AFTER. A
     * null summary counts as BEFORE.
     */
    private SportsStatus checkStatus(SportsSummary summary) {
        SportsStatus status = SportsStatus.STATUS_BEFORE;
        if (summary != null) {
            if (summary.servertime < summary.starttime) {
                status = SportsStatus.STATUS_BEFORE;
            } else if (summary.servertime >= summary.starttime && summary.servertime < summary.endtime) {
                status = SportsStatus.STATUS_PLAYING;
            } else {
                status = SportsStatus.STATUS_AFTER;
            }
        }
        return status;
    }

    /**
     * Removes, in place, modules whose items are null or empty, and only for a 200 response. The
     * same object is returned. Because this runs before findSummary, a summary module without
     * items is gone and the request fails.
     */
    private CompetitionDetailResponse filterNullData(CompetitionDetailResponse response){
        if(response != null && response.code == 200 && response.modules != null) {
            Iterator<SportsModule> iterator = response.modules.iterator();
            while(iterator.hasNext()){
                SportsModule module = iterator.next();
                if(module.items == null || module.items.size() == 0){
                    iterator.remove();
                }
            }
        }

        return response;
    }

    /**
     * Takes the first module tagged t_competition_schedule_1 and casts its first item to
     * SportsSummary. The result is null when no such module exists. That module itself never
     * reaches mModuleData, because the single-module converter returns null for its tid.
     */
    private SportsSummary findSummary(List<SportsModule> modules) {
        SportsModule summaryModule = null;
        if (modules != null) {
            for (SportsModule module : modules) {
                if (module != null && "t_competition_schedule_1".equals(module.tid)) {
                    summaryModule = module;
                    break;
                }
            }
        }
        SportsSummary competitionData = null;
        if (summaryModule != null && summaryModule.items != null && summaryModule.items.size() > 0) {
            competitionData = (SportsSummary) summaryModule.items.get(0);
        }
        return competitionData;
    }

    /**
     * Creates up to three modules from summary fields. A vote block is built only for versus
     * competitions. The title block is always built, using schedulemark if non-empty and otherwise
     * the title. The tidbit is reused as is but retagged. Null is returned only for a null
     * summary, and requestDetail never passes one.
     */
    private Map<String, SportsModule> processCompetitionData(SportsSummary mCompetitionData) {
        Map<String, SportsModule> map = null;
        if (mCompetitionData != null) {
            map = new HashMap<>();
            if (mCompetitionData.isversus) {
                LiveVoteModule voteModule = new LiveVoteModule();
                voteModule.setTopic(mCompetitionData.topic);
                // The vote counts come from the summary's host and guest score fields, and the
                // total and max from the two penalty-score fields.
                voteModule.firstVotes = mCompetitionData.hostscore;
                voteModule.secondVotes = mCompetitionData.guestscore;
                voteModule.totalVotes = mCompetitionData.hostPenaltyScore;
                voteModule.maxVotes = mCompetitionData.guestPenaltyScore;
                voteModule.tid = "t_battle_info";
                map.put(voteModule.tid, voteModule);
            }

            LiveCommentaryModule liveCommentary = new LiveCommentaryModule();
            liveCommentary.count = mCompetitionData.id;
            if (!TextUtils.isEmpty(mCompetitionData.schedulemark)) {
                liveCommentary.title = mCompetitionData.schedulemark;
            } else {
                liveCommentary.title = mCompetitionData.title;
            }
            liveCommentary.imageUrl = mCompetitionData.competitionicon;
            liveCommentary.startTime = mCompetitionData.starttime;
            liveCommentary.endTime = mCompetitionData.endtime;
            liveCommentary.commentators = mCompetitionData.commentator;
            liveCommentary.tid = "t_title_info";
            map.put(liveCommentary.tid, liveCommentary);

            if (mCompetitionData.tidbit != null) {
                mCompetitionData.tidbit.tid = "t_titbit";
                map.put(mCompetitionData.tidbit.tid, mCompetitionData.tidbit);
            }
        }
        return map;
    }

    /**
     * Passes each response module through the single-module converter, leaving out those it
     * returns null for. A later module with the same tid replaces an earlier one. The converter
     * passes only the history, prediction and five statistics tids, so these entries never collide
     * with the summary-derived keys.
     */
    private Map<String, SportsModule> processModuleData(List<SportsModule> modules) {
        Map<String, SportsModule> moduleMap = null;
        if (modules != null) {
            moduleMap = new HashMap<>();
            for (SportsModule module : modules) {
                module = processModuleData(module);
                if (module != null) {
                    moduleMap.put(module.tid, module);
                }
            }
        }
        return moduleMap;
    }

    private CompetitionDetailResponse requestCompetitionDetail(long competitionScheduleID) {
        Bundle data = new Bundle();
        data.putString("competitionscheduleid", String.valueOf(competitionScheduleID));
        return requestCompetitionDetail("http://sports.example/competitionschedule/v1/detail", data);
    }

    private static CompetitionDetailResponse requestCompetitionDetail(String url, Bundle data) {
        CompetitionDetailResponse response = null;
        // Uses a 15000 ms timeout. Null comes back when there is no data or the body is not valid
        // JSON.
        String result = HttpUtils.httpGet(url, HttpUtils.generateQuery(data), 15000).getData();
        if (result != null) {
            try {
                response = CompetitionDetailResponse.parse(new JSONObject(result));
            } catch (JSONException e) {
                LogUtils.error("json error when request live detail");
            }
        }
        return response;
    }

    /**
     * Static, so the section-id endpoint can be queried without an instance or the module
     * processing.
     */
    public static CompetitionDetailResponse requestCompetitionDetailWithSectionID(long sectionID) {
        Bundle data = new Bundle();
        data.putString("sectionid", String.valueOf(sectionID));

        return requestCompetitionDetail("http://sports.example/competitionschedule/v1/detail/livelist", data);
    }

    /**
     * Returns null for a null tid, an unknown tid, or before a successful requestDetail.
     */
    public SportsModule findModule(String tid) {
        SportsModule module = null;
        if (tid != null && mModuleData != null) {
            module = mModuleData.get(tid);
        }
        return module;
    }

    public SportsStatus getStatus() {
        return mSportStatus;
    }

    public SportsSummary getSummary() {
        return mCompetitionData;
    }

    /**
     * History and prediction modules read team data from mCompetitionData, so the summary must be
     * set before this runs, as requestDetail does. History gets the teams copied onto its first
     * item. Prediction items are split into host and guest lists by matching teamid against each
     * team's teamID. Items matching neither team are dropped, and the original module's items are
     * then cleared. Without a summary or items, an empty prediction module is returned. The five
     * statistics tids pass through unchanged, and any other tid yields null.
     */
    public SportsModule processModuleData(SportsModule module) {
        SportsModule ret = null;
        if (module != null) {
            if ("t_competition_history_1".equals(module.tid)) {
                if (module.items != null && module.items.size() > 0) {
                    LiveHistoryData history = (LiveHistoryData) module.items.get(0);
                    if (mCompetitionData != null) {
                        history.setHostTeam(mCompetitionData.hostteam);
                        history.setGuestTeam(mCompetitionData.guestteam);
                    }
                }
                ret = module;
            } else if ("t_competition_schedule_team_prediction_1".equals(module.tid)) {
                LivePredictionModule predictionModule = new LivePredictionModule();
                predictionModule.tid = "t_competition_schedule_team_prediction_1";
                if (mCompetitionData != null && module.items != null) {
                    predictionModule.hostTeam = mCompetitionData.hostteam;
                    predictionModule.guestTeam = mCompetitionData.guestteam;
                    for (LiveModuleData prediction : module.items) {
                        LivePredictionData data = (LivePredictionData) prediction;
                        if (data.teamid == predictionModule.hostTeam.teamID) {
                            predictionModule.hostPredictions.add(data);
                        } else if (data.teamid == predictionModule.guestTeam.teamID) {
                            predictionModule.guestPredictions.add(data);
                        }
                    }
                    module.items.clear();
                }
                ret = predictionModule;
            } else if ("t_competition_score_1".equals(module.tid) || "t_competition_schedule_goal_1".equals(module.tid)
                    || "t_competition_schedule_team_statistics_1".equals(module.tid)
                    || "t_competition_schedule_team_basketballscore_1".equals(module.tid)
                    || "t_competition_schedule_player_statistics_1".equals(module.tid)) {
                ret = module;
            }
        }
        return ret;
    }

    public boolean requestDetail() {
        // On failure every path below returns false, leaving earlier state in place. The one
        // exception is a missing summary: mCompetitionData becomes null, while mModuleData and
        // mSportStatus keep values from any earlier success.
        CompetitionDetailResponse response = mUseSectionID ? requestCompetitionDetailWithSectionID(mID) : requestCompetitionDetail(mID);
        response = filterNullData(response);
        if (response != null && response.code == 200) {
            mCompetitionData = findSummary(response.modules);
            if (mCompetitionData != null) {
                mCompetitionData.useSectionID = mUseSectionID;
                long serverTime = response.serverTime;
                // A response without servertime falls back to the device clock, so the status then
                // depends on the phone's time.
                if (serverTime == 0) {
                    serverTime = System.currentTimeMillis();
                }
                mCompetitionData.servertime = serverTime;
                mSportStatus = checkStatus(mCompetitionData);

                // Summary-derived modules are added first and response modules second. Their keys
                // never overlap, so neither set replaces the other.
                mModuleData = new HashMap<>();
                mModuleData.putAll(processCompetitionData(mCompetitionData));
                mModuleData.putAll(processModuleData(response.modules));
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the module as given under its tid, without passing it through processModuleData. It
     * is ignored before a successful requestDetail, because the map is still null.
     */
    public void updateModule(SportsModule module) {
        if (module != null && mModuleData != null) {
            mModuleData.put(module.tid, module);
        }
    }
}
