package com.zalnera.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.UserInfo;

/** The membership of the signed-in user, by the key it is kept under (the user name). */
public class UserInfoManager {

    private UserInfoManager() {
    }

    /** null when the key is not the signed-in user's. */
    public static UserInfo getUserInfo(Context context, String key) {
        if (TextUtils.isEmpty(key) || !AccountPreferences.getLogin(context)
                || !key.equals(AccountPreferences.getUsername(context))) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.isVip = AccountPreferences.isVip(context);
        info.vip = info.isVip;
        info.isYearVip = info.isVip && AccountPreferences.getVipType(context) == 2;
        return info;
    }
}
