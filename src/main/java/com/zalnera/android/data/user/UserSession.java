package com.zalnera.android.data.user;

/**
 * The signed-in user as the web pages name it; see account.UserSession.
 */
public class UserSession extends com.zalnera.android.data.account.UserSession {
}
