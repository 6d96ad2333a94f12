package com.zalnera.androidphone.ui.login;

/**
 * The account kinds a user can sign in with: the app's own (PPTV) or a Suning account. The name
 * is what the account preferences keep as the last login type.
 */
public enum UserType {
    PPTV, SUNING
}
