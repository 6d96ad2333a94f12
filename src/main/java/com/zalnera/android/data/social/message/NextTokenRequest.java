/*
 * Holds the uid and token of a "messages/next" call; each setter returns the request so the calls
 * chain, and toParams, used by NextTokenLoader, turns the two into the call's parameters.
 */
package com.zalnera.android.data.social.message;

import android.os.Bundle;

import com.zalnera.android.data.social.SocialApi;

/** Asks for the user's (uid) messages after a token. */
public class NextTokenRequest {

    private String uid;
    private String nextToken;

    public NextTokenRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public NextTokenRequest setNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }

    Bundle toParams() {
        return SocialApi.params("uid", uid, "nexttoken", nextToken);
    }
}
