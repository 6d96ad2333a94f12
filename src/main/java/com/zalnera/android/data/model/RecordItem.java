package com.zalnera.android.data.model;

/** A record the record database keeps for the device: its id, its type and its state (0 not yet seen). */
public class RecordItem {
    private final long id;
    private final int type;
    private final int status;

    public RecordItem(long id, int type, int status) {
        this.id = id;
        this.type = type;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

}
