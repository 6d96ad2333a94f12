package com.zalnera.android.data.account;

/**
 * The signed-in user as the player names it; see UserSession.
 */
public class AccountUtil extends UserSession {
}
