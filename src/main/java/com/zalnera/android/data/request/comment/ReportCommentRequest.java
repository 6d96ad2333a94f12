package com.zalnera.android.data.request.comment;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.request.CommentService;
import com.zalnera.android.data.user.ResponseCallback;

/** Reports a comment as abuse, for the signed-in user (token). */
public class ReportCommentRequest {

    private final Context context;
    private final String commentId;
    private final String token;

    public ReportCommentRequest(Context context, String commentId, String token) {
        this.context = context.getApplicationContext();
        this.commentId = commentId;
        this.token = token;
    }

    /** The callback hears the service's reply when the report was taken, else null (see CommentService.act). */
    public void execute(ResponseCallback<String> callback) {
        Bundle b = new Bundle();
        b.putString("commentid", commentId);
        b.putString("token", token);
        CommentService.act(context, "report.json", b, callback);
    }
}
