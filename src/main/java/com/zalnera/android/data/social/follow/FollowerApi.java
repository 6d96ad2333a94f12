package com.zalnera.android.data.social.follow;

import android.content.Context;

import com.zalnera.android.data.social.SocialApi;

/**
 * The fans and the followed users of userId, a page at a time from cursor ("" the first). The
 * token is sent where the list is the signed-in user's own.
 */
public class FollowerApi {

    private final Context context;

    public String userId;
    public String token;
    public String cursor = "";

    public FollowerApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The next page of fans; null when the call failed. */
    public FollowerPage loadFans() {
        return load("fans");
    }

    /** The next page of followed users; null when the call failed. */
    public FollowerPage loadFollowing() {
        return load("following");
    }

    private FollowerPage load(String api) {
        return SocialApi.read(SocialApi.get(context, api, SocialApi.params("uid", userId, "token", token,
                "cursor", cursor)), FollowerPage.class);
    }
}
