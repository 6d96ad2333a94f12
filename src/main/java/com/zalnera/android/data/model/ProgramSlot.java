package com.zalnera.android.data.model;

public class ProgramSlot {
    private String endTime;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

}
