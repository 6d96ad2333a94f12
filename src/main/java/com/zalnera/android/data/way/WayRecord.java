package com.zalnera.android.data.way;

/**
 * The viewing of a user, summed by time of day: m 6-12h, d 12-18h, c 18-24h, s 0-6h. The *Time
 * fields are on-demand seconds, the *aTime fields live seconds, the *vv fields plays.
 */
public class WayRecord {
    public String username;
    public long mTime;
    public long dTime;
    public long cTime;
    public long sTime;
    public long maTime;
    public long daTime;
    public long caTime;
    public long saTime;
    public int mvv;
    public int dvv;
    public int cvv;
    public int svv;
    public int nightVv;
    public int holidayVv;
    public int shareNum;
    public int feedbackNum;
    public long maxLiveTime;
    public int liveBackNum;
    public int seekNum;
}
