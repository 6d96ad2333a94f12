package com.zalnera.android.data.social.follow;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.social.SocialApi;
import com.zalnera.android.data.social.model.FriendRequest;
import com.zalnera.android.data.social.model.FriendResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Friends and follow states. The friends found here are kept (getFriendMap) for the friend lists:
 * a friend missing from it is no user here and cannot be followed.
 */
public class FriendApi {

    private static final Map<String, Integer> friendMap = new HashMap<String, Integer>();

    private FriendApi() {
    }

    /** The friends found so far, by platform id: 1 followed, 0 not yet. */
    public static synchronized Map<String, Integer> getFriendMap() {
        return new HashMap<String, Integer>(friendMap);
    }

    /** Which of the request's friends are users here; they join the friend map. Null when the call failed. */
    public static FriendResult fetchFriends(FriendRequest request) {
        Bundle b = SocialApi.params("uid", request.userId, "token", request.token, "platform", request.getPlatform(),
                "friends", TextUtils.join(",", request.getFriends()));
        FriendResult result = SocialApi.read(SocialApi.get(request.getContext(), "friends", b), FriendResult.class);
        if (result != null) {
            synchronized (FriendApi.class) {
                friendMap.putAll(result.getFriends());
            }
        }
        return result;
    }

    /** The relation of the signed-in user to each user of names (0 none, 1 following, 2 both); null when it failed. */
    public static Map<String, Integer> fetchStatus(StatusRequest request) {
        Bundle b = SocialApi.params("uid", request.userId, "token", request.token,
                "names", request.names == null ? "" : TextUtils.join(",", request.names));
        Status status = SocialApi.read(SocialApi.get(request.context, "status", b), Status.class);
        return status == null ? null : status.status == null ? new HashMap<String, Integer>() : status.status;
    }

    /** The reply {"status": {id: relation}}. */
    static class Status {
        HashMap<String, Integer> status;
    }
}
