package com.zalnera.android.data.model;

/**
 * One episode of an album in the TV detail page: a program (title, video id...) with the day it
 * aired (yyyyMMdd) and its watch record, which says whether it is the episode last watched.
 */
public class Episode extends ProgramItem {
    public String date;
    private final Record record = new Record();

    public Record getRecord() {
        return record;
    }

    /** 这一集的观看记录 */
    public static class Record {
        private boolean current;

        /** 是节目上次看到的那一集 */
        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }
    }
}
