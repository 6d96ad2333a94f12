package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ProgramDay {
    private String date;
    private ArrayList slots;

    /** A day of a live channel's guide: its "yyyy-MM-dd" date and its programmes in airing order. */
    public ProgramDay(String date, ArrayList<ProgramSlot> slots) {
        this.date = date;
        this.slots = slots;
    }

    public String getDate() {
        return date;
    }

    public ArrayList getSlots() {
        return slots;
    }

}
