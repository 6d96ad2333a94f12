package com.zalnera.android.data.usercenter.task;

/**
 * A task of the user centre: its code and id, its group (type: "once_fresh", "once_security", or
 * daily), its status ("0" done and its reward waits, "1" rewarded, "-" not done), what it gives
 * (reward, "pt:20+vip:3") and what its row shows.
 */
public class Task {

    public String code;
    public String taskId;
    public String type;
    public String status;
    public String reward;
    public String name;
    public String detail;
    public String iconUrl;
}
