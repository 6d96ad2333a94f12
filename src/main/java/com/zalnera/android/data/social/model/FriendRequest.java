package com.zalnera.android.data.social.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which of the signed-in user's friends on a microblog platform ("sina", "qqtw") are users
 * here, and whether they are followed.
 */
public class FriendRequest {

    private final Context context;

    public String userId;
    public String token;
    private final ArrayList<String> friends = new ArrayList<String>();
    private String platform = "sina";

    public FriendRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public List<String> getFriends() {
        return friends;
    }

    public void setFriends(List<String> friends) {
        this.friends.clear();
        if (friends != null) {
            this.friends.addAll(friends);
        }
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
