package com.zalnera.android.data.user;

import android.content.Context;

/** Binds a mail to the account: the new mail, the old one and the password. */
public class EmailBindRequest extends AccountRequest {
    public String password;
    public String newMail;
    public String oldMail;

    public EmailBindRequest(Context context) {
        super(context);
    }
}
