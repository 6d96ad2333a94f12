package com.zalnera.android.data.recommend.detail;

import com.zalnera.android.data.model.GameItem;

import java.util.HashMap;

/** The listings of a game, by the location code of the list each belongs to. */
public class GameExtra {

    private HashMap<String, GameItem> items = new HashMap<String, GameItem>();

    /** The game as listed under the location code, or null when it is not listed there. */
    public GameItem getItem(String locationCode) {
        return items == null || locationCode == null ? null : items.get(locationCode);
    }
}
