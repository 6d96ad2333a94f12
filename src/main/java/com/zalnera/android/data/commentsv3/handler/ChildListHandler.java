/*
 * Reuses the feed-list fetch, parsing and query building unchanged, with only a child-list URL
 * template.
 */
package com.zalnera.android.data.commentsv3.handler;

import android.content.Context;

public class ChildListHandler extends FeedListHandler {
    public ChildListHandler(Context context, FeedListParams params) {
        super(context, params);
        this.url = "http://apicdn.comments.example/sc/v3/{platform}/feed/{feedid}/child/list";
    }
}
