/*
 * Turns an SmsCodeRequest into passport parameters (phone, type, guid and the code the user typed)
 * and sends them to checkcode/check.do, returning PassportClient's reply.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;

/** Sends an SMS code for checking. */
public class SmsCodeSender {

    private final SmsCodeRequest request;

    public SmsCodeSender(SmsCodeRequest request) {
        this.request = request;
    }

    /** The reply; null when the call failed. */
    public ApiResponse send() {
        Bundle b = PassportClient.params(request);
        PassportClient.putIfSet(b, "phone", request.phone);
        PassportClient.putIfSet(b, "type", request.type);
        // Each value goes through putIfSet, so a request whose guid or code is left unset passes
        // the fields it has to respond.
        PassportClient.putIfSet(b, "guid", request.guid);
        PassportClient.putIfSet(b, "checkcode", request.checkCode);
        return PassportClient.respond("checkcode/check.do", b, true);
    }
}
