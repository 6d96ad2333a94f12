package com.zalnera.android.data.sports.model;

import java.util.ArrayList;

/**
 * The matches of a day: the reply's code and message, the server time, the addresses of the
 * days before and after, and the days next to it once loaded.
 */
public class CompetitionDay {
    public String code;
    public String msg;
    public String serverTime;
    public String prePage;
    public String nextPage;
    public ArrayList<CompetitionSchedule> schedules;
    public CompetitionDay prevDay;
    public CompetitionDay nextDay;

    /** The match of this day with that id whose first section is firstId, or null. */
    public CompetitionSchedule findSchedule(String id, long firstId) {
        if (schedules == null || id == null) {
            return null;
        }
        for (CompetitionSchedule schedule : schedules) {
            if (schedule != null && id.equals(schedule.id) && schedule.getFirstId() == firstId) {
                return schedule;
            }
        }
        return null;
    }
}
