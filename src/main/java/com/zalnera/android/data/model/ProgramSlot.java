package com.zalnera.android.data.model;

public class ProgramSlot {
    private String endTime;
    private String startTime;

    /** A programme's start and end, "HH:mm:ss" of its day. */
    public ProgramSlot(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

}
