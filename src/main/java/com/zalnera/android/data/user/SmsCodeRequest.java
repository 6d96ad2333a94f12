package com.zalnera.android.data.user;

import android.content.Context;

/** Checks the code sent by SMS to a phone: type of the code, the guid of the sender, the code. */
public class SmsCodeRequest extends AccountRequest {
    public final String phone;
    public String type;
    public String guid;
    public String checkCode;

    public SmsCodeRequest(Context context, String phone) {
        super(context);
        this.phone = phone;
    }
}
