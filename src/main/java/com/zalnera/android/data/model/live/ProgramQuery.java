package com.zalnera.android.data.model.live;

public class ProgramQuery {

    public static String gameQuery() {
        return null;
    }

    public static String sportsQuery() {
        return null;
    }

}
