/*
 * Builds the passport parameters of a SendCodeRequest, adds its phone and type, and sends them to
 * the checkcode/send.do path through PassportClient, returning its reply.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;

/** Has the passport send a code by SMS. */
public class SendCodeApi {

    private final SendCodeRequest request;

    public SendCodeApi(SendCodeRequest request) {
        this.request = request;
    }

    public ApiResponse execute() {
        Bundle b = PassportClient.params(request);
        PassportClient.putIfSet(b, "phone", request.phone);
        PassportClient.putIfSet(b, "type", request.type);
        return PassportClient.respond("checkcode/send.do", b, true);
    }
}
