package com.zalnera.android.data.social.model.cache;

import com.zalnera.androidpad.ui.detail.layout.Comment;

import java.util.ArrayList;

/** The replies to one comment, as far as loaded, and where the next ones start. */
public class ReplyGroup {

    public ArrayList<Comment> replies = new ArrayList<Comment>();
    public String nextToken;
}
