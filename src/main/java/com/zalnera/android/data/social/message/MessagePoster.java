package com.zalnera.android.data.social.message;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.SocialApi;

/** Posts the signed-in user's reply to a comment (replyToId) of a thread (refId). */
public class MessagePoster {

    private MessagePoster() {
    }

    /** True when the reply was taken. */
    public static boolean post(Context context, String uid, String refId, String replyToId, String text) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(text)) {
            return false;
        }
        return SocialApi.done(SocialApi.post(context, "messages/post", SocialApi.params("uid", uid,
                "token", UserSession.getToken(context), "refid", refId, "replyto", replyToId, "content", text))) != null;
    }
}
