/*
 * Posts the common passport parameters to update/profile.do with only the profile fields that are
 * set. It returns an ApiResponse, or null if the call failed.
 */
package com.zalnera.android.data.user;

import android.os.Bundle;

/** Saves the profile changes of the request. */
public class ModifyProfileRequest {

    private final ProfileChanges request;

    public ModifyProfileRequest(ProfileChanges request) {
        this.request = request;
    }

    public ApiResponse execute() {
        Bundle b = PassportClient.params(request);
        // putIfSet drops null and empty values, so an empty string cannot clear a field either.
        PassportClient.putIfSet(b, "nickname", request.nickname);
        PassportClient.putIfSet(b, "birthday", request.birthday);
        PassportClient.putIfSet(b, "gender", request.gender);
        PassportClient.putIfSet(b, "province", request.province);
        PassportClient.putIfSet(b, "city", request.city);
        return PassportClient.respond("update/profile.do", b, true);
    }
}
