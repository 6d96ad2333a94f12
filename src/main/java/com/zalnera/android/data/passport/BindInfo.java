package com.zalnera.android.data.passport;

/** The account a mail is being bound to, on the mail binding screen. */
public class BindInfo {

    public String username;
    public String mail;
}
