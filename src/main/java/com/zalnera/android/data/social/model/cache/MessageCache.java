package com.zalnera.android.data.social.model.cache;

/** What a message page brings besides its comments: the replies of its comments. */
public class MessageCache {

    private ReplyStore store = new ReplyStore();

    public ReplyStore getStore() {
        return store == null ? new ReplyStore() : store;
    }
}
