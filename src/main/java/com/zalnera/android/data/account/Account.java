package com.zalnera.android.data.account;

/**
 * The signed-in user as the pad screens name it; see UserSession.
 */
public class Account extends UserSession {
}
