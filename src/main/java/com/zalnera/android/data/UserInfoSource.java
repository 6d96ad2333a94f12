package com.zalnera.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.UserInfo;

/** The membership of the user a token belongs to; see UserInfoManager. */
public class UserInfoSource {

    private UserInfoSource() {
    }

    /** null when the token is not the signed-in user's. */
    public static UserInfo getUserInfo(Context context, String token) {
        if (TextUtils.isEmpty(token) || !token.equals(AccountPreferences.getLoginToken(context))) {
            return null;
        }
        return UserInfoManager.getUserInfo(context, AccountPreferences.getUsername(context));
    }
}
