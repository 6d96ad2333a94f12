package com.zalnera.android.data.common;

/**
 * The signed-in user as the category and detail screens name it; see account.UserSession.
 */
public class UserSession extends com.zalnera.android.data.account.UserSession {
}
