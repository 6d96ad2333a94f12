package com.zalnera.android.data.social.message;

import android.os.Bundle;

import com.zalnera.android.data.social.SocialApi;

/** Asks for a page of the messages of a user (uid), of a page key, from a token ("" the first). */
public class MessageRequest {

    private String uid;
    private String pageKey;
    private String nextToken;

    public MessageRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public MessageRequest setPageKey(String pageKey) {
        this.pageKey = pageKey;
        return this;
    }

    public MessageRequest setNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }

    Bundle toParams() {
        return SocialApi.params("uid", uid, "pagekey", pageKey, "nexttoken", nextToken);
    }
}
