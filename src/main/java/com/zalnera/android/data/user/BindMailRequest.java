package com.zalnera.android.data.user;

import android.content.Context;

/** The mail binding as the mail screen builds it; see EmailBindRequest. */
public class BindMailRequest extends EmailBindRequest {

    public BindMailRequest(Context context) {
        super(context);
    }
}
