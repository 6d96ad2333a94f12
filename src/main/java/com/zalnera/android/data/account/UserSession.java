/*
 * Reads and writes the signed-in user's state for the screens, mostly by delegating straight to
 * AccountPreferences, while many methods are plain aliases: getUserName, getName, getPassport,
 * getAccountKey and getUserKey all return getUsername; getUid and getAccountId return getUserId;
 * getTbd returns getToken. Nothing is cached, so every call sees the value stored at that moment.
 * Only a few methods derive an answer: isLoginValid, getLoginType and getAliLoginInfo.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * The signed-in user as the screens ask for it, read from and written to AccountPreferences.
 */
public class UserSession {

    /**
     * Protected rather than private, so subclasses may exist; every member is static, so no
     * instance is needed.
     */
    protected UserSession() {
    }

    public static boolean isLoggedIn(Context context) {
        // Reads only the stored sign-in flag; it does not check the token or its expiry, which
        // isLoginValid does.
        return AccountPreferences.getLogin(context);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /** Signed in with a token that has not expired. */
    public static boolean isLoginValid(Context context) {
        // A sign-in flag left set with an empty token still counts as not valid here.
        if (!isLoggedIn(context) || TextUtils.isEmpty(AccountPreferences.getLoginToken(context))) {
            return false;
        }
        long expired = AccountPreferences.getExpiredTime(context);
        // The expiry is compared with System.currentTimeMillis, so it is in epoch milliseconds;
        // zero or below means no expiry is known and the login stays valid, while a stored time
        // already passed gives false.
        return expired <= 0 || expired > System.currentTimeMillis();
    }

    public static String getUsername(Context context) {
        return AccountPreferences.getUsername(context);
    }

    public static String getUserName(Context context) {
        return getUsername(context);
    }

    public static String getName(Context context) {
        return getUsername(context);
    }

    public static String getPassport(Context context) {
        return getUsername(context);
    }

    /** The key the user's stored information is kept under: the user name. */
    public static String getAccountKey(Context context) {
        return getUsername(context);
    }

    public static String getUserKey(Context context) {
        return getUsername(context);
    }

    public static void setUsername(Context context, String username) {
        AccountPreferences.putUsername(context, username);
    }

    public static String getUserId(Context context) {
        return AccountPreferences.getPPuid(context);
    }

    public static String getUid(Context context) {
        return getUserId(context);
    }

    public static String getAccountId(Context context) {
        return getUserId(context);
    }

    public static String getToken(Context context) {
        return AccountPreferences.getLoginToken(context);
    }

    public static String getTbd(Context context) {
        return getToken(context);
    }

    public static String getPassword(Context context) {
        return AccountPreferences.getPassword(context);
    }

    public static void setPassword(Context context, String password) {
        AccountPreferences.putPassword(context, password);
    }

    public static boolean isRememberPassword(Context context) {
        return AccountPreferences.getAutoSave(context);
    }

    public static boolean isAutoLogin(Context context) {
        return AccountPreferences.getAutoLogin(context);
    }

    /** 0 when signed out, 2 for a VIP, 1 for any other user. */
    public static int getLoginType(Context context) {
        // Example: signed out gives 0 whatever the VIP flag says; signed in with isVip true gives
        // 2, signed in otherwise gives 1.
        if (!isLoggedIn(context)) {
            return 0;
        }
        return AccountPreferences.isVip(context) ? 2 : 1;
    }

    public static boolean isVip(Context context) {
        return AccountPreferences.isVip(context);
    }

    public static boolean hasVipRights(Context context) {
        return isVip(context);
    }

    public static String getAvatarUrl(Context context) {
        return AccountPreferences.getAvatarURL(context);
    }

    public static String getNickname(Context context) {
        return AccountPreferences.getNickName(context);
    }

    /** The nickname, or the user name when there is none. */
    public static String getDisplayName(Context context) {
        return AccountManager.getDisplayName(context);
    }

    /** Third-party users are shown by the name of the bound account. */
    public static boolean isAlternateNameEnabled(Context context) {
        // isAlternateNameEnabled and isDisplayNameEnabled both return the third-party flag, so
        // they always agree.
        return isThirdPartyLogin(context);
    }

    public static boolean isDisplayNameEnabled(Context context) {
        return isThirdPartyLogin(context);
    }

    public static String getAlternateName(Context context) {
        return AccountPreferences.getThridBindName(context);
    }

    public static boolean isThirdPartyLogin(Context context) {
        return AccountPreferences.isThirdPartLogin(context);
    }

    public static void setThirdPartyLogin(Context context, boolean thirdParty) {
        AccountPreferences.setThirdPartLogin(context, thirdParty);
    }

    /** The name of the bound third-party account; null clears it. */
    public static void setThirdPartyInfo(Context context, String name) {
        AccountPreferences.setThridBindName(context, name);
    }

    public static boolean isAliLogin(Context context) {
        // An Alipay sign-in is judged only by a non-empty stored Alipay token, not by the
        // third-party flag.
        return !TextUtils.isEmpty(AccountPreferences.getAlipayThirdPartyToken(context));
    }

    /** The Alipay sign-in as JSON: aliAccess_token, aliUser_id and aliApp_id. */
    public static String getAliLoginInfo(Context context) {
        JSONObject json = new JSONObject();
        // A failure while building is logged, not thrown, so callers always get a JSON string,
        // holding whatever keys were put before the failure.
        try {
            json.put("aliAccess_token", AccountPreferences.getAlipayThirdPartyToken(context));
            json.put("aliUser_id", AccountPreferences.getAlipayUserID(context));
            json.put("aliApp_id", AccountPreferences.getAlipayAppID(context));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return json.toString();
    }

    public static int getGender(Context context) {
        return AccountPreferences.getGender(context);
    }

    public static String getProvince(Context context) {
        return AccountPreferences.getProvince(context);
    }

    public static String getCity(Context context) {
        return AccountPreferences.getCity(context);
    }

    /** Shown in the birthday line of the profile. */
    public static String getSignature(Context context) {
        return AccountPreferences.getBirthday(context);
    }

    public static String getEmail(Context context) {
        return AccountPreferences.getMail(context);
    }

    /** The user's points. */
    public static String getPpt(Context context) {
        return AccountPreferences.getScore(context);
    }
}
