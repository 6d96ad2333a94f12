package com.zalnera.android.data.model;

public class RecordItem {
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

}
