package com.zalnera.android.data.user;

import android.content.Context;

/** Asks for a code by SMS to a phone; type says what the code is for. */
public class SendCodeRequest extends AccountRequest {
    public final String phone;
    public String type;

    public SendCodeRequest(Context context, String phone) {
        super(context);
        this.phone = phone;
    }
}
