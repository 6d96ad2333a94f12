package com.zalnera.android.data.database;

/** One statistics record that could not be sent: its row id and the request it holds. */
public class DacFailedRecord {

    private final int id;
    private final String msg;

    public DacFailedRecord(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
