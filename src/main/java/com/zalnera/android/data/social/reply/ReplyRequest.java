package com.zalnera.android.data.social.reply;

import android.os.Bundle;

import com.zalnera.android.data.social.SocialApi;

/** Asks for a page of the replies to a user (uid), of a page key, from a token ("" the first). */
public class ReplyRequest {

    private String uid;
    private String pageKey;
    private String nextToken;

    public ReplyRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public ReplyRequest setPageKey(String pageKey) {
        this.pageKey = pageKey;
        return this;
    }

    public ReplyRequest setNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }

    Bundle toParams() {
        return SocialApi.params("uid", uid, "pagekey", pageKey, "nexttoken", nextToken);
    }
}
