/*
 * One date's list of LivePrograms. The date is text, and both values are read-only.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class LiveDaySchedule {
    private String date;
    private ArrayList<LiveProgram> programs;

    public String getDate() {
        return date;
    }

    public ArrayList<LiveProgram> getPrograms() {
        return programs;
    }

}
