package com.zalnera.android.data.social.model.response;

/** The next page of the user's messages, after a token. */
public class NextTokenResponse extends CommentPagesResponse {
}
