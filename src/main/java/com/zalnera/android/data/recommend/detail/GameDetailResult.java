package com.zalnera.android.data.recommend.detail;

import com.zalnera.android.data.model.GameDetail;

/**
 * The detail reply of a game: its detail ({"detailInfo": {...}}, read by the game's page) and its
 * listings ({"extra": {"items": {locationCode: game}}}, read by the notices).
 */
public class GameDetailResult extends GameDetail {

    private GameExtra extra;

    public GameExtra getExtra() {
        return extra;
    }
}
