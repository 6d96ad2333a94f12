package com.zalnera.android.data.account;

/**
 * The signed-in user as the device play records name it; see UserSession.
 */
public class AccountUtils extends UserSession {
}
