package com.zalnera.android.data.recommend.detail;

/** The detail reply of a game: {"extra": {"items": {locationCode: game}}}. */
public class GameDetailResult {

    private GameExtra extra;

    public GameExtra getExtra() {
        return extra;
    }
}
