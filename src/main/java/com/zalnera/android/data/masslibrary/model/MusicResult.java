package com.zalnera.android.data.masslibrary.model;

import java.util.ArrayList;

/** The mass library's songs for a keyword as far as loaded, and how many there are in all. */
public class MusicResult {

    private final ArrayList<ProgramItem> items = new ArrayList<ProgramItem>();
    private int total;

    public ArrayList<ProgramItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
