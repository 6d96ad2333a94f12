package com.zalnera.android.data.social.model.response;

/** The user's messages, a page. */
public class MessageListResponse extends CommentPagesResponse {
}
