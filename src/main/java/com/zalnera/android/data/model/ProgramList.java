package com.zalnera.android.data.model;

import java.util.List;

public class ProgramList {
    private List<ProgramItem> items;
    private String title;

    public List<ProgramItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

}
