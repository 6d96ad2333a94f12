package com.zalnera.android.data.passport;

/**
 * What the passport's sign-in page hands back on its return address: errorCode "0" and the
 * account's user name and token when the outside account was taken, else the message.
 */
public class ThirdLoginResult {

    public String errorCode;
    public String message;
    public String username;
    public String token;
}
