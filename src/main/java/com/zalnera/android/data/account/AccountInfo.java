package com.zalnera.android.data.account;

/**
 * The signed-in user as the detail screens name it; see UserSession.
 */
public class AccountInfo extends UserSession {
}
