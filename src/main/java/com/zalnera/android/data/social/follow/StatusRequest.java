package com.zalnera.android.data.social.follow;

import android.content.Context;

/** Asks how the signed-in user (userId, token) stands to the users of names. */
public class StatusRequest {

    final Context context;

    public String[] names;
    public String userId;
    public String token;

    public StatusRequest(Context context) {
        this.context = context.getApplicationContext();
    }
}
