package com.zalnera.android.data.user;

import android.content.Context;

/** The profile changes to save; a field left null is not changed. */
public class VipLoadingCallback extends AccountRequest {
    public String nickname;
    public String birthday;
    public String gender;
    public String province;
    public String city;

    public VipLoadingCallback(Context context) {
        super(context);
    }
}
