package com.zalnera.android.data.model.sports;

public class SportsSource {

    public static String forGames() {
        return null;
    }

    public static String forSports() {
        return null;
    }

}
