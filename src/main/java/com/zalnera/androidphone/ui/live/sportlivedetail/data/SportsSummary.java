/*
 * Holds one match schedule entry: teams, scores, timing, competition details, pay flags,
 * commentators, a vote topic and related videos. parse fills the flat fields straight from the
 * JSON. It then hands the "commentators" array to Commentator.parseList with this entry's id, the
 * "option" object to Topic.parse, and the "videos" array to LiveVideo.parseVideoList, wrapping the
 * videos in a LiveTidbitModule. SportsModule creates one of these for each element of a schedule
 * module's dlist.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛程
 */
public class SportsSummary extends LiveModuleData {
    
    public int id;
    
    public BaseTeamData hostteam;
    
    public BaseTeamData guestteam;
    
    public int hostscore;
    
    public int guestscore;
    
    public int hostPenaltyScore;
    
    public int guestPenaltyScore;
    
    public boolean isversus;
    
    public boolean hasalarm;
    
    public String schedulemark;
    
    public String title;
    
    public String reservetitle;
    
    public Topic topic;
    
    public long starttime;
    
    public long endtime;
    
    public String round;
    
    public long sectionId;
    
    public String competitionname;
    
    public String competitionicon;
    
    public String seasonname;
    
    public int type;
    
    public List<Commentator> commentator;
    
    /**
     * True only when both hostscore and guestscore were read as ints.
     */
    public boolean hasScore;
    
    public int ispay;
    
    public String outlink;
    
    public int programpay;
    
    /**
     * Read from the JSON key "icon".
     */
    public int payicon;
    
    public boolean useSectionID;
    
    public long servertime;
    
    /**
     * 视频
     */
    public LiveTidbitModule tidbit;
    
    /**
     * Both teams are allocated here because parse writes into them rather than replacing them.
     */
    public SportsSummary() {
        hostteam = new BaseTeamData();
        guestteam = new BaseTeamData();
    }
    
    @Override
    public void parse(JSONObject json) {
        // Null or empty input returns at once and leaves every field as it was, including
        // commentator, topic and tidbit.
        if (json != null && json.length() > 0) {
            id = json.optInt("id");
            hostteam.teamID = json.optInt("hostid");
            hostteam.teamName =json.optString("hostname");
            hostteam.teamIcon =json.optString("hosticon");
            guestteam.teamID = json.optInt("guestid");
            guestteam.teamName = json.optString("guestname");
            guestteam.teamIcon = json.optString("guesticon");
            // getInt throws when a key is missing or cannot be converted to an int, and that marks
            // the entry as having no score. If hostscore parses but guestscore fails, hostscore
            // keeps its parsed value while hasScore is false, so read the scores only when
            // hasScore is set.
            try {
                hostscore = json.getInt("hostscore");
                guestscore = json.getInt("guestscore");
                hasScore = true;
            } catch (JSONException e) {
                hasScore = false;
            }
            // Penalty scores come from the "scorepoint" keys and default to 0.
            hostPenaltyScore = json.optInt("hostscorepoint");
            guestPenaltyScore = json.optInt("guestscorepoint");
            starttime = json.optLong("starttime");
            endtime = json.optLong("endtime");
            round = json.optString("round");
            sectionId = json.optLong("sectionid");
            competitionname = json.optString("competitionname");
            competitionicon = json.optString("competitionicon");
            seasonname = json.optString("seasonname");
            isversus = json.optBoolean("isversus");
            hasalarm = json.optBoolean("hasalarm");
            schedulemark = json.optString("schedulemark");
            title = json.optString("title");
            reservetitle = json.optString("reservetitle");
            type = json.optInt("type");
            ispay = json.optInt("ispay");
            outlink = json.optString("outlink");
            programpay = json.optInt("programpay");
            payicon = json.optInt("icon");
        } else {
            return;
        }
        
        // Passing id links each commentator to this schedule entry, so id must be set before this
        // call.
        commentator = Commentator.parseList(json.optJSONArray("commentators"), id);
        topic = Topic.parse(json.optJSONObject("option"));
        
        List<LiveVideo> videos = LiveVideo.parseVideoList(json.optJSONArray("videos"));
        // tidbit is set only when at least one video entry exists; otherwise it keeps its previous
        // value, which is null on a fresh object.
        if (videos.size() > 0) {
            LiveTidbitModule match = new LiveTidbitModule();
            match.videos = videos;
            tidbit = match;
        }
    }
}
