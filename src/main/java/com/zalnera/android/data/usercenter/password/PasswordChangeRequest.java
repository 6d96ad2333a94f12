package com.zalnera.android.data.usercenter.password;

import android.content.Context;

import com.zalnera.android.data.user.AccountRequest;

/** A change of password: the user, the old and new passwords, and the captcha answered. */
public class PasswordChangeRequest extends AccountRequest {
    public String userName;
    public String oldPassword;
    public String newPassword;
    public String authCodeId;
    public String authCodeInput;

    public PasswordChangeRequest(Context context) {
        super(context);
    }
}
