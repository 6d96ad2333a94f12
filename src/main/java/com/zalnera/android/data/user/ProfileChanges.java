package com.zalnera.android.data.user;

import android.content.Context;

/** The profile changes to save; a field left null is not changed. */
public class ProfileChanges extends AccountRequest {
    public String nickname;
    public String birthday;
    public String gender;
    public String province;
    public String city;

    public ProfileChanges(Context context) {
        super(context);
    }
}
