package com.zalnera.android.data.social.model;

import java.util.HashMap;
import java.util.Map;

/** The friends that are users here, by their platform id: 1 followed, 0 not yet. */
public class FriendResult {

    private HashMap<String, Integer> friends = new HashMap<String, Integer>();

    public Map<String, Integer> getFriends() {
        return friends == null ? new HashMap<String, Integer>() : friends;
    }
}
