package com.zalnera.android.data.social.model.response;

import com.zalnera.android.data.social.model.cache.MessageCache;
import com.zalnera.androidpad.ui.detail.layout.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's messages or replies: {"pages": [[comment...]...], "nextToken", "cache":
 * {"store": {"replies": {commentId: {"replies": [...]}}}}}; nextToken "" when there is no more.
 */
public class CommentPagesResponse {

    private MessageCache cache = new MessageCache();
    private ArrayList<List<Comment>> pages = new ArrayList<List<Comment>>();
    private String nextToken = "";

    public MessageCache getCache() {
        return cache == null ? new MessageCache() : cache;
    }

    public List<List<Comment>> getPages() {
        return pages == null ? new ArrayList<List<Comment>>() : pages;
    }

    public String getNextToken() {
        return nextToken == null ? "" : nextToken;
    }
}
