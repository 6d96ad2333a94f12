package com.zalnera.android.data.social.model.response;

/** The replies to the user, a page. */
public class ReplyResponse extends CommentPagesResponse {
}
