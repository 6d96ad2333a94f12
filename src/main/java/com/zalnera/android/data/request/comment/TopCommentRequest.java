package com.zalnera.android.data.request.comment;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.request.CommentService;
import com.zalnera.android.data.user.ResponseCallback;

/** Ups (tops) a comment for the signed-in user (token), or takes the up back when given. */
public class TopCommentRequest {

    private final Context context;
    private final String commentId;
    private final String token;

    public TopCommentRequest(Context context, String commentId, String token) {
        this.context = context.getApplicationContext();
        this.commentId = commentId;
        this.token = token;
    }

    /** The callback hears the service's reply when it was done, else null (see CommentService.act). */
    public void execute(ResponseCallback<String> callback) {
        Bundle b = new Bundle();
        b.putString("commentid", commentId);
        b.putString("token", token);
        CommentService.act(context, "up.json", b, callback);
    }
}
