package com.zalnera.android.data.usercenter.password;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.PassportClient;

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

    /** Sends the change; the reply's errorCode "0" means done. Null when the call failed. */
    public ApiResponse execute() {
        Bundle b = PassportClient.params(this);
        PassportClient.putIfSet(b, "username", userName);
        PassportClient.putIfSet(b, "oldpassword", oldPassword);
        PassportClient.putIfSet(b, "newpassword", newPassword);
        PassportClient.putIfSet(b, "guid", authCodeId);
        PassportClient.putIfSet(b, "checkcode", authCodeInput);
        return PassportClient.respond("update/password.do", b, true);
    }
}
