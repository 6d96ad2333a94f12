/*
 * Posts the common passport parameters with the phone and check code to bind/phone.do. It returns
 * the ApiResponse, or null if the call failed.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;

/** Binds the phone of the request to the account. */
public class BindPhoneApi {

    private final BindPhoneRequest request;

    public BindPhoneApi(BindPhoneRequest request) {
        this.request = request;
    }

    public ApiResponse execute() {
        Bundle b = PassportClient.params(request);
        PassportClient.putIfSet(b, "phone", request.phone);
        PassportClient.putIfSet(b, "checkcode", request.checkCode);
        // The password is sent only for a third-party sign-in, and then only when it is non-empty.
        if (request.thirdPartLogin) {
            PassportClient.putIfSet(b, "password", request.password);
        }
        return PassportClient.respond("bind/phone.do", b, true);
    }
}
