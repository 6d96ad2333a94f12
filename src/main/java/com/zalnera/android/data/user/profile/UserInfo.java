package com.zalnera.android.data.user.profile;

import java.io.Serializable;

/** A user whose page is shown: the nickname. */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String nickname;

    public String getNickName() {
        return nickname;
    }
}
