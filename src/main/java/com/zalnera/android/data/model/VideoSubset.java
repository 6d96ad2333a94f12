package com.zalnera.android.data.model;

public class VideoSubset extends DMCEvent {
    private static final long serialVersionUID = 1L;

    private String history;
    private String state;

    public String getHistory() {
        return history;
    }

    public String getState() {
        return state;
    }

}
