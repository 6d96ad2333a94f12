package com.zalnera.android.data.user;

import android.content.Context;

/** Binds a phone to the account; third-party users also set a password. */
public class BindPhoneRequest extends AccountRequest {
    public String phone;
    public String checkCode;
    public boolean thirdPartLogin;
    public String password;

    public BindPhoneRequest(Context context) {
        super(context);
    }
}
