/*
 * One live programme's title, with its start and end times kept as strings, all read-only.
 */
package com.zalnera.android.data.model;

public class LiveProgram {
    private String endTime;
    private String startTime;
    private String title;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

}
