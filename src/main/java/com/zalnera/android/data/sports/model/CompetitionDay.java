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
}
