package com.zalnera.android.data.model;

import java.util.List;

/** One section of a channel's page: its title and its programmes. */
public class ProgramList {
    private List<ProgramItem> items;
    private String title;

    public List<ProgramItem> getItems() {
        return items;
    }

    public void setItems(List<ProgramItem> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
