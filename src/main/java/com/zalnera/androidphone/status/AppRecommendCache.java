package com.zalnera.androidphone.status;

/**
 * What the app keeps in memory for its exit screen: how the exit behaves (exitType), the app
 * recommended there (saved by the launch thread), and an update found at start.
 */
public class AppRecommendCache {
    /** 2 means the exit screen recommends an app; the launch thread loads it then. */
    public int exitType;
    public String appDescription;
    public String appIcon;
    public String appName;
    public String appPackage;
    public String appSid;
    public String appUrl;
    /** How many times the recommended app was shown (app_count, 1 when never stored). */
    public int appCount;
    /** The day it was last shown (app_date, "" when never stored). */
    public String appDate;
    public String updateDescription;
    public String updateUrl;
    public int updateVersionCode;
}
