package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.user.AsyncRequest;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.ui.detail.layout.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Loads the replies of a comment of a thread: {"comments": [...]}. */
public class CommentRequest {

    private final Context context;

    public CommentRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads the replies of commentId (of the thread vid) in the background; the callback hears
     * them on the main thread (onSuccess then onResult), or onResult with null when the call failed.
     */
    public void execute(final String vid, final String commentId, ResponseCallback<List<Comment>> callback) {
        AsyncRequest.run(new Callable<List<Comment>>() {
            @Override
            public List<Comment> call() {
                Bundle b = new Bundle();
                b.putString("refid", vid);
                b.putString("commentid", commentId);
                return parse(CommentService.request(context, "replies.json", b, false));
            }
        }, callback);
    }

    static List<Comment> parse(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            Replies replies = new Gson().fromJson(reply, Replies.class);
            return replies == null || replies.comments == null ? new ArrayList<Comment>() : replies.comments;
        } catch (Exception e) {
            LogUtils.error("replies not read: " + e);
            return null;
        }
    }

    static class Replies {
        ArrayList<Comment> comments;
    }
}
