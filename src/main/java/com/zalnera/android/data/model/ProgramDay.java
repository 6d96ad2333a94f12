package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ProgramDay {
    private String date;
    private ArrayList slots;

    public String getDate() {
        return date;
    }

    public ArrayList getSlots() {
        return slots;
    }

}
