package com.zalnera.android.data.request.vote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.request.CommentService;
import com.zalnera.android.data.user.ResponseCallback;

/** Votes, for the signed-in user (token), for the options of a ballot comment. */
public class VoteRequest {

    private final Context context;
    private final String token;
    private final String[] options;

    public VoteRequest(Context context, String token, String[] options) {
        this.context = context.getApplicationContext();
        this.token = token;
        this.options = options;
    }

    /** The callback hears the service's reply when the vote was taken, else null (see CommentService.act). */
    public void execute(ResponseCallback<String> callback) {
        Bundle b = new Bundle();
        b.putString("token", token);
        b.putString("options", options == null ? "" : TextUtils.join(",", options));
        CommentService.act(context, "vote.json", b, callback);
    }
}
