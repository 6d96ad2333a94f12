package com.zalnera.android.data.social.model.cache;

import java.util.HashMap;
import java.util.Map;

/** The reply groups of the comments loaded, by comment id. */
public class ReplyStore {

    private HashMap<String, ReplyGroup> replies = new HashMap<String, ReplyGroup>();

    public Map<String, ReplyGroup> getReplies() {
        return replies == null ? new HashMap<String, ReplyGroup>() : replies;
    }
}
