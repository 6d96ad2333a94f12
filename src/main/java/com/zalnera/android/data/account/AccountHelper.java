package com.zalnera.android.data.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.AccountInfoParser;
import com.zalnera.android.data.user.AccountInfoResult;
import com.zalnera.android.util.ThreadPool;

/**
 * The account events, profile updates and user-info refreshes as the phone and pad screens name
 * them; see AccountManager.
 */
public class AccountHelper {

    private AccountHelper() {
    }

    public static void reportEvent(Context context, String eventId) {
        AccountManager.reportEvent(context, eventId);
    }

    public static void updateProfile(Context context, User user) {
        AccountManager.updateProfile(context, user);
    }

    /**
     * Refreshes the signed-in user's mail and phone bindings and ids from the passport, on a pool
     * thread; nothing happens for a guest.
     */
    public static void syncUserInfo(Context context, final String from) {
        final Context app = context.getApplicationContext();
        final String name = AccountPreferences.getUsername(app);
        final String token = AccountPreferences.getLoginToken(app);
        if (!AccountPreferences.getLogin(app) || TextUtils.isEmpty(name) || TextUtils.isEmpty(token)) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("from", from);
                AccountInfoResult info = AccountInfoParser.queryAccountInfo(name, token, params);
                if (info != null) {
                    AccountPreferences.setMailBound(app, "1".equals(info.isMailBound));
                    AccountPreferences.setPhoneBound(app, "1".equals(info.isPhoneBound));
                    AccountPreferences.setMail(app, info.mail);
                    AccountPreferences.setPhone(app, info.phoneNum);
                    AccountPreferences.savePPuid(app, info.ppuid);
                    AccountPreferences.putPPid(app, info.ppid);
                }
            }
        });
    }

    /** syncUserInfo for this client's platform. */
    public static void loadUserInfo(Context context) {
        syncUserInfo(context, DataCommon.getAppPlt());
    }
}
