/*
 * Posts the request's common passport parameters to bind/mail.do, plus its password, new mail and
 * old mail (each only when non-empty). It returns an ApiResponse, or null if the call failed.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;

/** Binds the mail of the request to the account. */
public class BindMailApi {

    private final EmailBindRequest request;

    public BindMailApi(EmailBindRequest request) {
        this.request = request;
    }

    public ApiResponse submit() {
        Bundle b = PassportClient.params(request);
        PassportClient.putIfSet(b, "password", request.password);
        PassportClient.putIfSet(b, "mail", request.newMail);
        PassportClient.putIfSet(b, "oldmail", request.oldMail);
        return PassportClient.respond("bind/mail.do", b, true);
    }
}
