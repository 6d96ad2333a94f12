package com.zalnera.android.data.social;

import android.content.Context;

import com.zalnera.android.data.user.ResponseCallback;


/** How many users a user follows and how many follow them: {following, fans}. */
public class FollowCountLoader {

    private final Context context;

    public FollowCountLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Loads the counts of the user (type 0: the app's own follows) and hands them to callback. */
    public void load(String userId, int type, ResponseCallback<int[]> callback) {
        SocialApi.load(context, "followcount", SocialApi.params("uid", userId, "type", String.valueOf(type)),
                Counts.class, new CountsCallback(callback));
    }

    /** The reply {"following", "fans"}. */
    static class Counts {
        int following;
        int fans;
    }

    private static class CountsCallback implements ResponseCallback<Counts> {

        private final ResponseCallback<int[]> callback;

        CountsCallback(ResponseCallback<int[]> callback) {
            this.callback = callback;
        }

        private static int[] of(Counts counts) {
            return counts == null ? null : new int[] { counts.following, counts.fans };
        }

        @Override
        public void onSuccess(Counts response) {
            if (callback != null) {
                callback.onSuccess(of(response));
            }
        }

        @Override
        public void onResult(Counts response) {
            if (callback != null) {
                callback.onResult(of(response));
            }
        }
    }
}
