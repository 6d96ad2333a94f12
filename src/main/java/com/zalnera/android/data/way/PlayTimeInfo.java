package com.zalnera.android.data.way;

/** The ad-free time a new user has (limit) and how much of it is watched (used), in milliseconds. */
public class PlayTimeInfo {
    public long limit;
    public long used;
}
