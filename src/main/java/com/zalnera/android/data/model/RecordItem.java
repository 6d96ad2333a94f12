package com.zalnera.android.data.model;

public class RecordItem {
    private String status;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

}
