package com.zalnera.android.data.way;

/**
 * What the WAY service knows of the user: the user's class (userType, level, cool), where the
 * device is (area, local code), the server time and its day type, the night hours, and the
 * ad-free time (dcTime, milliseconds) a new user gets.
 */
public class UserInfo {
    public String username;
    public int isCool;
    public String areaCode;
    public String localCode;
    /** The server time of the reply, and the elapsed-realtime clock when it was read. */
    public long time;
    public long localTimeAtFetch;
    /** 0 a working day, another value a holiday. */
    public int dayType;
    public int nightBegin;
    public int nightEnd;
    public long dcTime;
    public int userType = -1;
    public int level;
    public int fb;
    public int pptvMode = -1;
}
