package com.zalnera.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipInfo;

/** The VIP state of a user as the privilege screen shows it; null for a user not signed in. */
public class VipInfoStore {

    private VipInfoStore() {
    }

    public static VipInfo getVipInfo(Context context, String username) {
        if (TextUtils.isEmpty(username) || !AccountPreferences.getLogin(context)
                || !username.equals(AccountPreferences.getUsername(context))) {
            return null;
        }
        VipInfo info = new VipInfo();
        info.isVip = AccountPreferences.isVip(context);
        info.hasPrivilegeMark = AccountPreferences.getNoAdPrivilege(context);
        return info;
    }
}
