package com.zalnera.android.data.social.follow;

import com.zalnera.android.data.social.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** A page of a user's fans or followed users, and where the next page starts. */
public class FollowerPage {

    private ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    private boolean hasMore;
    private String nextCursor;

    public List<UserInfo> getUsers() {
        return users == null ? new ArrayList<UserInfo>() : users;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
