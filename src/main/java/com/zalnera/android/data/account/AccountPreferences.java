/*
 * Stores the signed-in account's profile, membership flags, tokens, counters and timestamps in the
 * app's shared preferences. Reads go through PreferencesUtils.getPreferences and writes through
 * PreferencesUtils.getEditor. Almost every accessor wraps its work in a try block; on any
 * exception it logs through LogUtils and usually calls removePreference, so the bad key is dropped
 * and the next read gets that accessor's default. Membership answers are built on top of the raw
 * flags: isNormalVip combines the stored vip value with the third-party and IMEI login flags, and
 * isVip, isTrueVip and getUserVipInfo combine that result with the other membership flags. Writes
 * use a blocking commit except one that uses apply, and storing a username also queues a
 * LoginCookieTask on ThreadPool.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.VipGradeRequest;
import com.zalnera.android.data.user.VipGradeResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreConditions;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A holder of static accessors. Every key is read and written through PreferencesUtils, so all of
 * them share whatever store it returns for the given context.
 */
public class AccountPreferences {
    /**
     * Sentinel values for "no stored value". NO_RECORD_L (-1) is the default that both chat-room
     * time getters return when their key is missing or unreadable.
     */
    public final static long NO_RECORD_L = -1L;
    public final static long NO_RECORD_SINCE_NOT_LOGIN = -2L;
    public final static int NO_RECORD = -1;
    public final static String NO_RECORD_STR = "-1";

    /**
     * These strings are the key names in the preferences store. Changing a value orphans whatever
     * installed devices saved under the old name, and the public ones can be read by name from
     * other classes.
     */
    public final static String USERNAME_PREF = "USERNAME_PREF";
    public final static String LOGINNAME_PREF = "loginname_pref";
    /**
     * Holds the login-type text written by putUsernameLoginType. It is separate from
     * USER_LAST_LOGIN_TYPE_PREF, which holds an int saved as text.
     */
    public final static String USRENAME_LOGIN_TYPE_PREF = "USRENAME_LOGIN_TYPE_PREF";
    public final static String USER_LAST_LOGIN_TYPE_PREF = "USER_LAST_LOGIN_TYPE_PREF";
    public final static String NICKNAME_PREF = "NICK_NAME";
    public final static String PASSWORD_PREF = "PASSWORD_PREF";
    /**
     * Every password accessor shown here uses this key, and its value is the form produced by
     * encryptPassword, not the text the caller passed in.
     */
    public final static String PASSWORD_PREF_NEW = "PASSWORD_PREF_NEW";

    private final static String SCORE_PREF = "SCORE_PREF";

    private final static String MAIL_BOUND = "MAIL_BOUND";
    private final static String PHONE_BOUND = "PHONE_BOUND";
    /**
     * Same string as the literal that putVipGrade writes. isNormalVip reads it as a second check
     * on a third-party login's vip flag.
     */
    public final static String PASSPORT_GRADE_PREF = "passport_user_grade";
    /**
     * Same string as the literal used by putVgsVipGrade and getVgsVipGrade, so either the constant
     * or the literal reaches the same stored int.
     */
    public final static String VGS_GRADE_PREF = "vgs_user_grade";
    public final static String HAS_SIGN_UP = "sing_sign_up";
    public final static String SEND_Q_COINS = "send_q_coins";
    /**
     * A prefix only. The real key is this value plus "@@" plus the current username, which gives
     * one stored score per account name.
     */
    public final static String CONFIG_SIGN_GET_SCORE = "config_sign_get_score";
    public final static String THRID_BIND_NAME = "THRID_BIND_NAME";
    public final static String THRID_APP_NAME = "THRID_APP_NAME";

    public final static String CHAT_ROOM_UPDATE_TIME = "chat_room_update_time";

    public final static String HAS_NO_AD_PRIVILEGE = "HAS_NO_AD_PRIVILEGE";

    public final static String HAS_UGSUP_PRIVILEGE = "HAS_UGSUP_PRIVILEGE";

    public final static String YUNXIN_CLIENT_ID = "yunxin_client_id";

    public final static String YUNXIN_PUSH_ID = "yunxin_push_id";

    public final static String IS_TELECOM_USER = "is_telecom_user";

    public final static String DFP_TOKEN = "dfp_token";

    public final static String HAS_GOT_MVIP = "has_got_mvip";

    public final static String IS_IMEI_LOGIN = "is_imei_login";

    public final static String SUNING_ID_PREF = "SUNING_ID_PREF";

    public final static String ALIPAY_WALLET_USER_ID = "ALIPAY_WALLET_USER_ID";
    public final static String ALIPAY_LOGIN_PREF = "ALIPAY_LOGIN_PREF";
    public final static String ALIPAY_WALLET_APP_ID = "ALIPAY_WALLET_APP_ID";
    public final static String ALIPAY_WALLET_AUTH_CODE = "ALIPAY_WALLET_AUTH_CODE";
    public final static String ALIPAY_THIRD_PARTY_TOKEN_PREF = "ALIPAY_THIRD_PARTY_TOKEN_PREF";
    public final static String ALIPAY_THIRD_PARTY_TOKEN_TIME = "ALIPAY_THIRD_PARTY_TOKEN_TIME";
    public final static String START_PPTV_FROM_ALIPAY_PREF = "START_PPTV_FROM_ALIPAY_PREF";
    public final static String AUTH_CODE_PREF = "AUTH_CODE_PREF";

    public final static String TELECOM_AD_WHITE_LIST = "telecom_ad_white_list";

    public final static String PPUID = "USER_PPUID_TOKEN";
    public final static String PPID = "account_info_ppid";

    public final static String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";
    public final static String GETUI_CLIENT_ID = "getui_client_id";

    /**
     * The get/put pair for this key stores whatever string the caller passes (the parameter is
     * named uuid), and the getter defaults to empty.
     */
    private final static String cloud_play_history_V2_key = "cloud_play_history_v2_key";
    /**
     * Companion key for the ETag accessors near the end of the class; it is stored independently
     * of the key above.
     */
    private final static String cloud_play_history_V2_key_ETag = "cloud_play_history_v2_key_ETag";

    private final static String SVIP_PREF = "SVIP_PREF";
    private final static String TVIP_PREF = "TVIP_PREF";

    private final static String NICKNAME_STATUS_PREF = "NICKNAME_STATUS_PREF";
    private final static String AVATAR_STATUS_PREF = "AVATAR_STATUS_PREF";
    private final static String NICKNAME_TOAST_PREF = "NICKNAME_TOAST_PREF";
    private final static String AVATAR_TOAST_PREF = "AVATAR_TOAST_PREF";
    private final static String AVATAR_URL_PREF = "AVATAR_URL_PREF";
    private final static String AVATAR_PENDING_PREF = "AVATAR_PENDING_PREF";
    private final static String NICK_NAME_PENDING = "NICK_NAME_PENDING";

    private final static String LEVEL_PREF = "LEVEL_PREF";
    public final static String EMAIL_PREF = "EMAIL_PREF";
    public final static String PHONE_PREF = "PHONE_PREF";
    private final static String GENDER_PREF = "GENDER_PREF";
    private final static String BIRTHDAY_PREF = "BIRTHDAY_PREF";
    private final static String CITY_PREF = "CITY_PREF";
    private final static String PROVINCE_PREF = "PROVINCE_PREF";
    private final static String VIP_PREF = "VIP_PREF";
    private final static String VIP_TYPE_PREF = "VIP_TYPE_PREF";
    private final static String VALIDDATE_PREF = "VALIDDATE_PREF";

    private final static String SVIP_VALIDDATE_PREF = "SVIP_VALIDDATE_PREF";
    private final static String TIME_PREF = "TIME_PREF";
    private final static String REGISTER_PREF = "REGISTER_PREF";

    public final static String CONFIRM_PASSWORD_PREF = "CONFIRM_PASSWORD_PREF";
    public final static String SHORTCUT_PREF = "FAST_PREF";

    private final static String AUTOLOGIN_PREF = "AUTOLOGIN_PREF";
    private final static String AUTOSAVE_PREF = "AUTOSAVE_PREF";
    /**
     * Key for the first-start flag. getFirstStart defaults to true, so an install that has never
     * written it reads as a first start.
     */
    private static String firstStartKey = "FIRST_START_PREF";
    private final static String FOLLOW_QUIETLY_PREF = "FOLLOW_QUIETLY_PREF";

    private final static String EPG_OPEN_STATUS_PREF = "EPG_OPEN_STATUS_PREF";

    private final static String COOKIE_PREF = "COOKIE_PREF";
    private final static String COOKIE_JSON_PREF = "COOKIE_JSON_PREF";

    private final static String TOKEN_PREF = "TOKEN_PREF";

    public final static String REFERSH_TOKEN_PREF = "REFERSH_TOKEN_PREF";

    private final static String EXPIRED_TIME_PREF = "EXPIRED_TIME_PREF";

    private final static String LOGIN_TIME_PREF = "LOGIN_TIME_PREF";

    private final static String LOGIN_RESULT_JSON_PREF = "LOGIN_RESULT_JSON_PREF";

    /**
     * Master logged-in flag. getUserVipInfo and getUserSportInfo both answer "0" whenever it reads
     * false, whatever the membership flags say.
     */
    private static final String LOGIN_PREF = "LOGIN_PREF";
    /**
     * isVip counts this membership flag only while the IMEI-login flag is set, but getUserVipInfo
     * counts it for any logged-in user.
     */
    public static final String MVIP_PREF = "is_mvip";
    //体育会员
    public static final String SPORT_VIP_PREF = "is_sport_vip";
    public final static String MVIP_VALIDDATE_PREF = "MVIP_VALIDDATE_PREF";

    public final static String TRIBE_WAIT_MEDAL_COUNT = "tribe_wait_medal_count";

    public final static String TRIBE_MEDAL_COUNT = "tribe_medal_count";

    public final static String TRIBE_FOLLEWED_COUNT = "tribe_followed_count";

    public final static String TRIBE_FAVORITE_COUNT = "tribe_favorite_count";
    //分享次数
    public final static String TRIBE_SHARE_COUNT = "tribe_share_count";


    public final static String AUTO_CHAT_ROOM_UPDATE_TIME = "auto_chat_room_update_time";


    public final static String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";


    /**
     * Private, so the class is reached only through its static members.
     */
    private AccountPreferences() {

    }

    /**
     * The shared recovery step for the accessors' catch blocks. Deleting the key makes the next
     * read fall back to its default, for example after getString throws ClassCastException because
     * the key holds a value of another type. A failure here is only logged, so callers never
     * receive an exception from the cleanup itself.
     */
    private static void removePreference(Context context, String key) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.remove(key);
            // commit blocks until the removal is written, and its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Returns the stored username: empty when it was never set, and null only when the read threw.
     * getUserSignGetScore, putPMoney and the per-user token accessors all build keys from this
     * value.
     */
    public static String getUsername(Context context) {
        String username = null;
        try {
            username = PreferencesUtils.getPreferences(context)
                    .getString(USERNAME_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            // The key is deleted, so the next call returns the empty default instead of failing
            // the same way again.
            removePreference(context, USERNAME_PREF);
        }
        return username;
    }

    /**
     * Returns the text saved by putUsernameLoginType: empty by default, and null when the read
     * fails.
     */
    public static String getUsernameLoginType(Context context) {
        String username = null;
        try {
            username = PreferencesUtils.getPreferences(context)
                    .getString(USRENAME_LOGIN_TYPE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, USRENAME_LOGIN_TYPE_PREF);
        }
        return username;
    }

    /**
     * Saves the ppuid with a blocking commit. On failure the key is removed, so later reads return
     * the empty default.
     */
    public static void savePPuid(Context context, String ppuid) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(PPUID, ppuid);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PPUID);
        }
    }

    /**
     * The local starts as empty, so both a missing key and a failed read return "" and never null.
     */
    public static String getPPuid(Context context) {
        String ppuid = "";
        try {
            ppuid = PreferencesUtils.getPreferences(context).getString(PPUID, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PPUID);
        }
        return ppuid;
    }

    /**
     * Logs only the exception text, without the throwable, before removing the key.
     */
    public static void putPPid(Context context, String ppid) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(PPID, ppid);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, PPID);
        }
    }

    /**
     * Like getPPuid, returns empty both for a missing key and for a failed read.
     */
    public static String getPPid(Context context) {
        String ppid = "";
        try {
            ppid = PreferencesUtils.getPreferences(context).getString(PPID, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, PPID);
        }
        return ppid;
    }

    /**
     * Saves the start-mode flag. Its getter reads false when the key is unset.
     */
    public static void putStartPPTVMode(Context context, boolean checked) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(START_PPTV_FROM_ALIPAY_PREF, checked);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, START_PPTV_FROM_ALIPAY_PREF);
        }
    }

    /**
     * Both the local and the stored default are false, so an unset key and a failed read give the
     * same answer.
     */
    public static boolean getStartPPTVMode(Context context) {
        boolean isStartPPTVMode = false;
        try {
            isStartPPTVMode = PreferencesUtils.getPreferences(context).getBoolean(
                    START_PPTV_FROM_ALIPAY_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, START_PPTV_FROM_ALIPAY_PREF);
        }
        return isStartPPTVMode;
    }

    /** Whether this start came signed in through the payment app; set at each start. */
    public static void setAlipayLogin(Context context, boolean alipayLogin) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(ALIPAY_LOGIN_PREF, alipayLogin);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_LOGIN_PREF);
        }
    }

    /**
     * The id setters in this group follow one pattern: a blocking commit, and on failure the key
     * is deleted so the matching getter falls back to its default.
     */
    public static void putAlipayUserID(Context context, String userID) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(ALIPAY_WALLET_USER_ID, userID);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_USER_ID);
        }
    }

    /**
     * The local starts as null but the stored default is empty. A missing key therefore returns
     * "", while a failed read returns null, and callers must handle both.
     */
    public static String getAlipayUserID(Context context) {
        String userID = null;
        try {
            userID = PreferencesUtils.getPreferences(context).getString(ALIPAY_WALLET_USER_ID, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_USER_ID);
        }
        return userID;
    }

    /**
     * Saves the app id string. getAlipayAppID returns empty when unset and null when the read
     * fails.
     */
    public static void putAlipayAppID(Context context, String appID) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(ALIPAY_WALLET_APP_ID, appID);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_APP_ID);
        }
    }

    public static String getAlipayAppID(Context context) {
        String appID = null;
        try {
            appID = PreferencesUtils.getPreferences(context).getString(ALIPAY_WALLET_APP_ID, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_APP_ID);
        }
        return appID;
    }


    /**
     * Saves the auth code string with a blocking commit. A failed write removes the key rather
     * than leaving the old value in place.
     */
    public static void putAlipayAuthCode(Context context, String authCode) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(ALIPAY_WALLET_AUTH_CODE, authCode);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_AUTH_CODE);
        }
    }

    /**
     * Empty when no auth code has been stored, null when reading it throws.
     */
    public static String getAlipayAuthCode(Context context) {
        String authCode = null;
        try {
            authCode = PreferencesUtils.getPreferences(context).getString(ALIPAY_WALLET_AUTH_CODE, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_WALLET_AUTH_CODE);
        }
        return authCode;
    }

    /**
     * Saves the third-party token. putAlipayTokenTime stores its time under a separate key, so the
     * two are written by separate calls.
     */
    public static void putAlipayThirdPartyToken(Context context, String token) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(ALIPAY_THIRD_PARTY_TOKEN_PREF, token);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_THIRD_PARTY_TOKEN_PREF);
        }
    }

    /**
     * Empty when no token is stored, null when the read fails.
     */
    public static String getAlipayThirdPartyToken(Context context) {
        String token = null;
        try {
            token = PreferencesUtils.getPreferences(context).getString(ALIPAY_THIRD_PARTY_TOKEN_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_THIRD_PARTY_TOKEN_PREF);
        }
        return token;
    }

    /**
     * Stores a long under ALIPAY_THIRD_PARTY_TOKEN_TIME. getAlipayTokenTime returns 0 when it is
     * unset or unreadable, so 0 reads as "no time recorded".
     */
    public static void putAlipayTokenTime(Context context, long time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(ALIPAY_THIRD_PARTY_TOKEN_TIME, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
        }
    }

    /**
     * Both the local and the stored default are 0L, so an unset key and a failed read look the
     * same.
     */
    public static long getAlipayTokenTime(Context context) {
        long time = 0L;
        try {
            time = PreferencesUtils.getPreferences(context).getLong(ALIPAY_THIRD_PARTY_TOKEN_TIME, 0L);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, ALIPAY_THIRD_PARTY_TOKEN_TIME);
        }
        return time;
    }

    /**
     * Writes the username, then queues a LoginCookieTask through scheduleAccountSync. The username
     * also keys the per-user sign score, money and token values.
     */
    public static void putUsername(Context context, String usr) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(USERNAME_PREF, usr);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, USERNAME_PREF);
        }
        // Placed after the try/catch, so the task is queued even when the commit threw and the key
        // was removed.
        scheduleAccountSync(context);
    }

    public static void putUsernameLoginType(Context context, String usr) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(USRENAME_LOGIN_TYPE_PREF, usr);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, USRENAME_LOGIN_TYPE_PREF);
        }
    }

    /**
     * Saved as text, not as an int, so getUserLastLoginType has to parse it back. For example, 3
     * is stored as "3".
     */
    public static void putUserLastLoginType(Context context, int value) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(USER_LAST_LOGIN_TYPE_PREF, String.valueOf(value));
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, USER_LAST_LOGIN_TYPE_PREF);
        }
    }

    /**
     * Defaults to "1" when unset. If the stored text is not a number, parseInt throws, the key is
     * removed and 1 is returned, so the result is always a usable int.
     */
    public static int getUserLastLoginType(Context context) {
        int result = 1;
        try {
            String value = PreferencesUtils.getPreferences(context).getString(USER_LAST_LOGIN_TYPE_PREF, "1");
            result = Integer.parseInt(value);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, USER_LAST_LOGIN_TYPE_PREF);
        }
        return result;
    }

    /**
     * Returns the login name: empty when unset, null when the read throws.
     */
    public static String getLoginName(Context context) {
        String loginname = null;
        try {
            loginname = PreferencesUtils.getPreferences(context)
                    .getString(LOGINNAME_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGINNAME_PREF);
        }
        return loginname;
    }

    /**
     * Stored separately from the username; putLoginName does not queue the sync task that
     * putUsername does.
     */
    public static void putLoginName(Context context, String loginName) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(LOGINNAME_PREF, loginName);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGINNAME_PREF);
        }
    }

    /**
     * Returns the nickname: empty when unset, null when the read fails. The pending nickname is
     * kept under its own key.
     */
    public static String getNickName(Context context) {
        String nickname = null;
        try {
            nickname = PreferencesUtils.getPreferences(context).getString(NICKNAME_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_PREF);
        }
        return nickname;
    }

    public static void setNickName(Context context, String nickname) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(NICKNAME_PREF, nickname);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_PREF);
        }
    }

    /**
     * Reads the encoded value and passes it through decryptPassword. An empty stored value skips
     * decoding and comes back empty. decryptPassword catches its own decoding errors, so only a
     * failed preferences read reaches this catch and clears the key.
     */
    public static String getPassword(Context context) {
        String password = null;
        try {
            password = decryptPassword(PreferencesUtils.getPreferences(context)
                    .getString(PASSWORD_PREF_NEW, ""));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PASSWORD_PREF_NEW);
        }
        return password;
    }

    /**
     * Reads the same key and applies the same decoding as getPassword.
     */
    @Deprecated
    public static String getOldPassword(Context context) {
        String password = null;
        try {
            password = decryptPassword(PreferencesUtils.getPreferences(context)
                    .getString(PASSWORD_PREF_NEW, ""));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PASSWORD_PREF_NEW);
        }
        return password;
    }

    /**
     * Stores the password after passing it through encryptPassword. A null or empty password skips
     * encoding and is stored as given.
     */
    public static void putPassword(Context context, String password) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(PASSWORD_PREF_NEW, encryptPassword(password));
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PASSWORD_PREF_NEW);
        }
    }

    /**
     * Deletes only the stored password; username, tokens and the login flag are kept. getPassword
     * then returns empty.
     */
    public static void removePassword(Context context) {
        removePreference(context, PASSWORD_PREF_NEW);
    }

    /**
     * Runs non-empty input through ThreeDESUtil.Encode with second argument 1, the same argument
     * decryptPassword passes to Decode, so the two calls must keep matching values. Null and empty
     * input are returned untouched.
     */
    private static String encryptPassword(String password) {
        try {
            if (!TextUtils.isEmpty(password))
                password = ThreeDESUtil.Encode(password, 1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return password;
    }

    /**
     * The reverse of encryptPassword: non-empty input goes through ThreeDESUtil.Decode. If
     * decoding throws, the error is logged and the input string is returned as it was.
     */
    private static String decryptPassword(String password) {
        try {
            if (!TextUtils.isEmpty(password))
                password = ThreeDESUtil.Decode(password, 1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return password;
    }

    /**
     * Saves the bound third-party name under THRID_BIND_NAME with a blocking commit.
     */
    public static void setThridBindName(Context context, String thirdName) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(THRID_BIND_NAME, thirdName);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, THRID_BIND_NAME);
        }
    }

    /**
     * Empty when unset, null when the read throws.
     */
    public static String getThridBindName(Context context) {
        String thridBindName = null;
        try {
            thridBindName = PreferencesUtils.getPreferences(context).getString(THRID_BIND_NAME, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, THRID_BIND_NAME);
        }
        return thridBindName;
    }

    /**
     * Saves whether mail is bound. The getter's default is true, so only an explicit false marks
     * the account as unbound.
     */
    public static void setMailBound(Context context, boolean isBound) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(MAIL_BOUND, isBound);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, MAIL_BOUND);
        }
    }

    /**
     * Unlike most flags here, this defaults to true when the key is missing, so an account counts
     * as bound until setMailBound(false) is stored. A failed read returns false instead, because
     * the local starts false.
     */
    public static boolean isMailBound(Context context) {
        boolean isMailBound = false;
        try {
            isMailBound = PreferencesUtils.getPreferences(context).getBoolean(MAIL_BOUND, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, MAIL_BOUND);
        }
        return isMailBound;
    }

    /**
     * Saves the phone-bound flag. Its getter shares the true-by-default behavior of isMailBound.
     */
    public static void setPhoneBound(Context context, boolean isBound) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(PHONE_BOUND, isBound);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PHONE_BOUND);
        }
    }

    /**
     * A missing key reads as true and a failed read as false. For example, a fresh install reports
     * bound until setPhoneBound is called.
     */
    public static boolean isPhoneBound(Context context) {
        boolean isPhoneBound = false;
        try {
            isPhoneBound = PreferencesUtils.getPreferences(context).getBoolean(PHONE_BOUND, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PHONE_BOUND);
        }
        return isPhoneBound;
    }

    /**
     * The default is null, not empty, so an unset score and a failed read both return null.
     */
    public static String getScore(Context context) {
        String score = null;
        try {
            score = PreferencesUtils.getPreferences(context).getString(SCORE_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SCORE_PREF);
        }
        return score;
    }

    /**
     * Stores the score as a string exactly as given, including null.
     */
    public static void putScore(Context context, String score) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(SCORE_PREF, score);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SCORE_PREF);
        }
    }

    /**
     * Defaults to false, so the privilege is off until putNoAdPrivilege(true) is stored.
     */
    public static boolean getNoAdPrivilege(Context context) {
        boolean hasNoAdPrivilege = false;
        try {
            hasNoAdPrivilege = PreferencesUtils.getPreferences(context).getBoolean(HAS_NO_AD_PRIVILEGE, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, HAS_NO_AD_PRIVILEGE);
        }
        return hasNoAdPrivilege;
    }

    public static void putNoAdPrivilege(Context context, boolean isPrivilege) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(HAS_NO_AD_PRIVILEGE, isPrivilege);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, HAS_NO_AD_PRIVILEGE);
        }
    }

    /**
     * Same default-false rule as the no-ad flag, under its own key.
     */
    public static boolean getUgsupPrivilege(Context context) {
        boolean hasUgsupPrivilege = false;
        try {
            hasUgsupPrivilege = PreferencesUtils.getPreferences(context).getBoolean(HAS_UGSUP_PRIVILEGE, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, HAS_UGSUP_PRIVILEGE);
        }
        return hasUgsupPrivilege;
    }

    public static void putUgsupPrivilege(Context context, boolean isPrivilege) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(HAS_UGSUP_PRIVILEGE, isPrivilege);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, HAS_UGSUP_PRIVILEGE);
        }
    }

    /**
     * Returns the phone number text: empty when unset, null when the read fails.
     */
    public static String getPhone(Context context) {
        String phone = null;
        try {
            phone = PreferencesUtils.getPreferences(context).getString(PHONE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PHONE_PREF);
        }
        return phone;
    }

    public static void setPhone(Context context, String phone) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(PHONE_PREF, phone);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PHONE_PREF);
        }
    }

    /**
     * Read as an int with default 0. A value stored under this key with another type makes getInt
     * throw, and the key is then removed and 0 returned.
     */
    public static int getGender(Context context) {
        int gender = 0;
        try {
            gender = PreferencesUtils.getPreferences(context).getInt(GENDER_PREF, 0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, GENDER_PREF);
        }
        return gender;
    }

    /**
     * Stored with putInt, so getGender must keep reading with getInt.
     */
    public static void putGender(Context context, int gender) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(GENDER_PREF, gender);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, GENDER_PREF);
        }
    }

    /**
     * Defaults to null. putBirthday removes the key for empty input, so null also means "cleared".
     */
    public static String getBirthday(Context context) {
        String birthday = null;
        try {
            birthday = PreferencesUtils.getPreferences(context).getString(BIRTHDAY_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, BIRTHDAY_PREF);
        }
        return birthday;
    }

    /**
     * Empty or null input removes the key instead of storing "", so getBirthday then returns null.
     */
    public static void putBirthday(Context context, String birthday) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            if (TextUtils.isEmpty(birthday)) {
                editor.remove(BIRTHDAY_PREF);
            } else
                editor.putString(BIRTHDAY_PREF, birthday);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, BIRTHDAY_PREF);
        }
    }

    public static String getCity(Context context) {
        String city = null;
        try {
            city = PreferencesUtils.getPreferences(context).getString(CITY_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, CITY_PREF);
        }
        return city;
    }

    /**
     * Uses the same empty-removes rule as putBirthday, so getCity returns null after an empty city
     * is saved.
     */
    public static void putCity(Context context, String city) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            if (TextUtils.isEmpty(city)) {
                editor.remove(CITY_PREF);
            } else
                editor.putString(CITY_PREF, city);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, CITY_PREF);
        }
    }

    /**
     * Defaults to null, matching the removal that putProvince performs on empty input.
     */
    public static String getProvince(Context context) {
        String province = null;
        try {
            province = PreferencesUtils.getPreferences(context).getString(PROVINCE_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PROVINCE_PREF);
        }
        return province;
    }

    /**
     * An empty province deletes the key; any other text is stored verbatim.
     */
    public static void putProvince(Context context, String province) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            if (TextUtils.isEmpty(province)) {
                editor.remove(PROVINCE_PREF);
            } else
                editor.putString(PROVINCE_PREF, province);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, PROVINCE_PREF);
        }
    }

    /**
     * The level is kept as a string, default null when unset or unreadable.
     */
    public static String getLevel(Context context) {
        String level = null;
        try {
            level = PreferencesUtils.getPreferences(context).getString(LEVEL_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LEVEL_PREF);
        }
        return level;
    }

    public static void putLevel(Context context, String level) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(LEVEL_PREF, level);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LEVEL_PREF);
        }
    }

    /**
     * Returns the mail address: empty when unset, null when the read fails.
     */
    public static String getMail(Context context) {
        String mail = null;
        try {
            mail = PreferencesUtils.getPreferences(context).getString(EMAIL_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EMAIL_PREF);
        }
        return mail;
    }

    public static void setMail(Context context, String mail) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(EMAIL_PREF, mail);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EMAIL_PREF);
        }
    }

    /**
     * The logged-in flag, default false. getUserVipInfo and getUserSportInfo check it before
     * looking at any membership flag.
     */
    public static boolean getLogin(Context context) {
        boolean isLogin = false;
        try {
            isLogin = PreferencesUtils.getPreferences(context).getBoolean(LOGIN_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_PREF);
        }
        return isLogin;
    }

    /**
     * Stores the logged-in flag with a blocking commit. On failure the key is removed, so getLogin
     * then reads false.
     */
    public static void putLogin(Context context, boolean isLogin) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(LOGIN_PREF, isLogin);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_PREF);
        }
    }

    /**
     * Default false. isTrueVip, isVip and getUserVipInfo all read this flag directly.
     */
    public static boolean isSVip(Context context) {
        boolean isSVip = false;
        try {
            isSVip = PreferencesUtils.getPreferences(context).getBoolean(SVIP_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SVIP_PREF);
        }
        return isSVip;
    }

    public static void putSVip(Context context, boolean isSVip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(SVIP_PREF, isSVip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SVIP_PREF);
        }
    }

    /**
     * Default false when unset or unreadable.
     */
    public static boolean getTVip(Context context) {
        boolean isTVip = false;
        try {
            isTVip = PreferencesUtils.getPreferences(context).getBoolean(TVIP_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TVIP_PREF);
        }
        return isTVip;
    }

    /**
     * Writes the parameter value to TVIP_PREF.
     */
    public static void putTVip(Context context, boolean isSVip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(TVIP_PREF, isSVip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TVIP_PREF);
        }
    }

    /**
     * Decides normal-vip status from the raw vip value. A third-party login needs the value "1"
     * and then consults the passport grade. Any other login treats values of two or more
     * characters as a JSON response for parseOldVipInfo, and shorter values as a flag that must
     * equal "1".
     */
    public static boolean isNormalVip(Context context) {
        String vipGrade = getVip(context);
        boolean isVip = false;

        // An empty vip value, whether unset or the null a failed read returns, short-circuits to
        // false.
        if (!TextUtils.isEmpty(vipGrade)) {
            if (isThirdPartLogin(context)) {
                isVip = "1".equals(vipGrade);
                if (isVip) {
                    try {
                        // Second check: when the vip value is "1", the grade saved by putVipGrade
                        // refines it. An empty grade keeps the user a vip; only the grade "1" does
                        // otherwise. Example: vip "1" with grade "0" gives false, and vip "1" with
                        // grade "" gives true.
                        String vgrade = PreferencesUtils.getPreferences(context).getString(PASSPORT_GRADE_PREF, "");
                        if (!TextUtils.isEmpty(vgrade)) {
                            isVip = "1".equals(vgrade);
                        } else {
                            isVip = true;
                        }
                    } catch (Exception e) {
                        // A failed grade read leaves the user a vip: the key is removed and the
                        // result is set to true.
                        LogUtils.error(e.toString() + "");
                        removePreference(context, PASSPORT_GRADE_PREF);
                        isVip = true;
                    }
                } else {
                    isVip = false;
                }

            } else {
                // Values of two or more characters after trimming go to parseOldVipInfo; shorter
                // ones must equal "1". Example: "1" gives true and "0" gives false. "10" goes to
                // parseOldVipInfo, which cannot read it as a JSON object, so the result is false.
                if (vipGrade.trim().length() >= 2) {
                    isVip = parseOldVipInfo(vipGrade, isImeiLogin(context));
                } else {
                    isVip = "1".equals(vipGrade);
                }

            }
        }
        return isVip;
    }

    /**
     * The sport membership flag, default false. getUserSportInfo maps it to "2" for logged-in
     * users.
     */
    public static boolean isSportVip(Context context) {
        boolean isVip = false;
        try {
            isVip = PreferencesUtils.getPreferences(context).getBoolean(SPORT_VIP_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, SPORT_VIP_PREF);
        }
        return isVip;
    }

    /**
     * Default false. isVip uses this flag only while the IMEI-login flag is also true.
     */
    public static boolean isMVip(Context context) {
        boolean isVip = false;
        try {
            isVip = PreferencesUtils.getPreferences(context).getBoolean(MVIP_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, MVIP_PREF);
        }
        return isVip;
    }

    public static void putMVip(Context context, boolean isMVip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(MVIP_PREF, isMVip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, MVIP_PREF);
        }
    }

    /**
     * The valid-date text for this membership: empty when unset and also empty on a failed read.
     */
    public static String getMVipValidDate(Context context) {
        String vipTime = "";
        try {
            vipTime = PreferencesUtils.getPreferences(context).getString(MVIP_VALIDDATE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, MVIP_VALIDDATE_PREF);
        }
        return vipTime;
    }

    /**
     * Saves the date text as given, with no parsing or format check here.
     */
    public static void putMVipValidDate(Context context, String time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(MVIP_VALIDDATE_PREF, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, MVIP_VALIDDATE_PREF);
        }
    }

    /**
     * Writes the flag that isSportVip reads.
     */
    public static void putSportVip(Context context, boolean isVip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(SPORT_VIP_PREF, isVip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString() + "");
            removePreference(context, SPORT_VIP_PREF);
        }
    }

    /**
     * Counts only the SVip flag and isNormalVip; the MVip flag plays no part here.
     */
    public static boolean isTrueVip(Context context) {
        return (isSVip(context) || isNormalVip(context));
    }

    /**
     * Broader than isTrueVip: the MVip flag also makes the user a vip, but only while the
     * IMEI-login flag is set. Example: MVip true with IMEI login false gives false unless SVip or
     * normal vip holds.
     */
    public static boolean isVip(Context context) {
        return (isSVip(context)
                || isNormalVip(context)
                || (isImeiLogin(context) && isMVip(context)));
    }

    /**
     * Returns the raw vip value, which may be a short flag such as "1" or a longer JSON string;
     * isNormalVip interprets it. Empty when unset, null when the read fails.
     */
    public static String getVip(Context context) {
        String vip = null;
        try {
            vip = PreferencesUtils.getPreferences(context).getString(VIP_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VIP_PREF);
        }
        return vip;
    }

    /**
     * Empty input removes the key, so getVip returns the empty default and isNormalVip then
     * reports false.
     */
    public static void putVip(Context context, String vip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            if (TextUtils.isEmpty(vip)) {
                editor.remove(VIP_PREF);
            } else
                editor.putString(VIP_PREF, vip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VIP_PREF);
        }
    }

    /**
     * Stored with putInt; default 0 when unset or unreadable.
     */
    public static int getVipType(Context context) {
        int vipType = 0;
        try {
            vipType = PreferencesUtils.getPreferences(context)
                    .getInt(VIP_TYPE_PREF, 0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VIP_TYPE_PREF);
        }
        return vipType;
    }

    public static void setVipType(Context context, int vipType) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(VIP_TYPE_PREF, vipType);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VIP_TYPE_PREF);
        }
    }

    /**
     * Valid-date text for the normal membership; empty on both a missing key and a failed read.
     */
    public static String getVipValidDate(Context context) {
        String vipTime = "";
        try {
            vipTime = PreferencesUtils.getPreferences(context).getString(VALIDDATE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VALIDDATE_PREF);
        }
        return vipTime;
    }

    public static void setVipValidDate(Context context, String time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(VALIDDATE_PREF, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, VALIDDATE_PREF);
        }
    }

    /**
     * Uses the inline key "yvip" instead of a named constant, so any reader must spell it the same
     * way.
     */
    public static void setYearVip(Context context, boolean isYearVip) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean("yvip", isYearVip);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "yvip");
        }
    }

    /**
     * The SVip valid-date text; empty when unset or unreadable.
     */
    public static String getSVipValidDate(Context context) {
        String vipTime = "";
        try {
            vipTime = PreferencesUtils.getPreferences(context).getString(SVIP_VALIDDATE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SVIP_VALIDDATE_PREF);
        }
        return vipTime;
    }

    public static void putSVipValidDate(Context context, String time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(SVIP_VALIDDATE_PREF, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SVIP_VALIDDATE_PREF);
        }
    }

    /**
     * The avatar status int; default 1 when unset or unreadable.
     */
    public static int getAvatarStatus(Context context) {
        int status = 1;
        try {
            status = PreferencesUtils.getPreferences(context).getInt(AVATAR_STATUS_PREF, 1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_STATUS_PREF);
        }
        return status;
    }

    public static void setAvatarStatus(Context context, int status) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(AVATAR_STATUS_PREF, status);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_STATUS_PREF);
        }
    }

    /**
     * The nickname status int, with the same default 1 as the avatar status.
     */
    public static int getNickNameStatus(Context context) {
        int status = 1;
        try {
            status = PreferencesUtils.getPreferences(context).getInt(NICKNAME_STATUS_PREF, 1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_STATUS_PREF);
        }
        return status;
    }

    public static void setNickNameStatus(Context context, int status) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(NICKNAME_STATUS_PREF, status);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_STATUS_PREF);
        }
    }

    /**
     * The toast flags default to true, so the avatar toast shows until setShowAvatarToast(false)
     * is stored.
     */
    public static boolean isShowAvatarToast(Context context) {
        boolean isToast = true;
        try {
            isToast = PreferencesUtils.getPreferences(context).getBoolean(AVATAR_TOAST_PREF, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_TOAST_PREF);
        }
        return isToast;
    }

    public static void setShowAvatarToast(Context context, boolean isToast) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(AVATAR_TOAST_PREF, isToast);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_TOAST_PREF);
        }
    }

    /**
     * Default true, like the avatar toast flag, under its own key.
     */
    public static boolean isShowNickNameToast(Context context) {
        boolean isToast = true;
        try {
            isToast = PreferencesUtils.getPreferences(context).getBoolean(NICKNAME_TOAST_PREF, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_TOAST_PREF);
        }
        return isToast;
    }

    public static void setShowNickNameToast(Context context, boolean isToast) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(NICKNAME_TOAST_PREF, isToast);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICKNAME_TOAST_PREF);
        }
    }

    public static void putAvatarURL(Context context, String url) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(AVATAR_URL_PREF, url);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_URL_PREF);
        }
    }

    /**
     * Defaults to null, not empty, for both a missing key and a failed read.
     */
    public static String getAvatarURL(Context context) {
        String avatarURL = null;
        try {
            avatarURL = PreferencesUtils.getPreferences(context).getString(AVATAR_URL_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_URL_PREF);
        }
        return avatarURL;
    }

    /**
     * The pending avatar URL is stored apart from AVATAR_URL_PREF, so setting it leaves the
     * current avatar URL unchanged.
     */
    public static void setPendingAvatarURL(Context context, String url) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(AVATAR_PENDING_PREF, url);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_PENDING_PREF);
        }
    }

    /**
     * Default null when unset or unreadable.
     */
    public static String getPendingAvatarURL(Context context) {
        String avatarURL = null;
        try {
            avatarURL = PreferencesUtils.getPreferences(context).getString(AVATAR_PENDING_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AVATAR_PENDING_PREF);
        }
        return avatarURL;
    }

    public static void setPendingNickName(Context context, String nickName) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(NICK_NAME_PENDING, nickName);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICK_NAME_PENDING);
        }
    }

    /**
     * Unlike getPendingAvatarURL, the default here is empty rather than null; a failed read still
     * returns null.
     */
    public static String getPendingNickName(Context context) {
        String nickName = null;
        try {
            nickName = PreferencesUtils.getPreferences(context).getString(NICK_NAME_PENDING, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, NICK_NAME_PENDING);
        }
        return nickName;
    }

    /**
     * The counters below are ints that default to 0. A failure logs only the exception text and
     * removes the key.
     */
    public static int getMedalCount(Context context) {
        int count = 0;
        try {
            count = PreferencesUtils.getPreferences(context).getInt(TRIBE_MEDAL_COUNT, 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_MEDAL_COUNT);
        }
        return count;
    }

    public static void putMedalCount(Context context, int count) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(TRIBE_MEDAL_COUNT, count);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_MEDAL_COUNT);
        }
    }

    /**
     * Waiting-medal count, 0 when unset.
     */
    public static int getWaitMedalCount(Context context) {
        int count = 0;
        try {
            count = PreferencesUtils.getPreferences(context).getInt(TRIBE_WAIT_MEDAL_COUNT, 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_WAIT_MEDAL_COUNT);
        }
        return count;
    }

    public static void putWaitMedalCount(Context context, int count) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(TRIBE_WAIT_MEDAL_COUNT, count);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_WAIT_MEDAL_COUNT);
        }
    }

    /**
     * The read key is TRIBE_FOLLEWED_COUNT, spelled as the constant stands, and must stay the same
     * as in putFollowedTribeCount.
     */
    public static int getFollowedTribeCount(Context context) {
        int count = 0;
        try {
            count = PreferencesUtils.getPreferences(context).getInt(TRIBE_FOLLEWED_COUNT, 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_FOLLEWED_COUNT);
        }
        return count;
    }

    public static void putFollowedTribeCount(Context context, int count) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(TRIBE_FOLLEWED_COUNT, count);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_FOLLEWED_COUNT);
        }
    }

    /**
     * Favorite count, 0 by default.
     */
    public static int getTribeFavoriteCount(Context context) {
        int count = 0;
        try {
            count = PreferencesUtils.getPreferences(context).getInt(TRIBE_FAVORITE_COUNT, 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_FAVORITE_COUNT);
        }
        return count;
    }

    public static void putTribeFavoriteCount(Context context, int count) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(TRIBE_FAVORITE_COUNT, count);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_FAVORITE_COUNT);
        }
    }

    /**
     * Share count, 0 when unset or unreadable.
     */
    public static int getTribeShareCount(Context context) {
        int count = 0;
        try {
            count = PreferencesUtils.getPreferences(context).getInt(TRIBE_SHARE_COUNT, 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_SHARE_COUNT);
        }
        return count;
    }

    public static void putTribeShareCount(Context context, int count) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(TRIBE_SHARE_COUNT, count);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, TRIBE_SHARE_COUNT);
        }
    }

    /**
     * Returns empty on error but, unlike most getters, does not remove the key.
     */
    public static String getDfpToken(Context context) {
        String token = "";
        try {
            token = PreferencesUtils.getPreferences(context).getString(DFP_TOKEN, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return token;
    }

    /**
     * The sign-up flag defaults to false.
     */
    public static boolean getUserHasSignUp(Context context) {
        boolean isSing = false;
        try {
            isSing = PreferencesUtils.getPreferences(context).getBoolean(HAS_SIGN_UP, false);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, HAS_SIGN_UP);
        }
        return isSing;
    }

    public static void putUserHasSignUp(Context context, boolean value) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(HAS_SIGN_UP, value);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, HAS_SIGN_UP);
        }
    }

    public static String getUserSignGetScore(Context context) {
        String score = "";
        String key = CONFIG_SIGN_GET_SCORE + "@@" + AccountPreferences.getUsername(context);
        try {
            score = PreferencesUtils.getPreferences(context).getString(key, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, key);
        }
        return score;
    }

    /**
     * Must build the same key as getUserSignGetScore. A value saved under one username is not
     * visible after the stored username changes.
     */
    public static void putUserSignGetScore(Context context, String score) {
        String key = CONFIG_SIGN_GET_SCORE + "@@" + AccountPreferences.getUsername(context);
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(key, score);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, key);
        }
    }

    /**
     * Reads false until saveHaveSendqCoinsDialog has run.
     */
    public static boolean isShowSendqCoinsDialog(Context context) {
        boolean isSendq = false;
        try {
            isSendq = PreferencesUtils.getPreferences(context).getBoolean(SEND_Q_COINS, false);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, SEND_Q_COINS);
        }
        return isSendq;
    }

    /**
     * Sets the flag to true, then removes IS_TELECOM_USER whether or not that write succeeded.
     */
    public static void saveHaveSendqCoinsDialog(Context context) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(SEND_Q_COINS, true);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, SEND_Q_COINS);
        }

        // Outside the try block, so the telecom flag is cleared even when setting SEND_Q_COINS
        // failed.
        removePreference(context, IS_TELECOM_USER);

    }

    /**
     * Stores the telecom flag that saveHaveSendqCoinsDialog later deletes.
     */
    public static void saveTeleComState(Context context, boolean isTelecomuser) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(IS_TELECOM_USER, isTelecomuser);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, IS_TELECOM_USER);
        }
    }

    /**
     * Returns NO_RECORD_L (-1) when no time has been saved or the read fails, so callers can test
     * for that sentinel.
     */
    public static long getChatRoomUpdateTime(Context context) {
        long time = NO_RECORD_L;
        try {
            time = PreferencesUtils.getPreferences(context).getLong(CHAT_ROOM_UPDATE_TIME, NO_RECORD_L);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, CHAT_ROOM_UPDATE_TIME);
        }
        return time;
    }

    public static void setChatRoomUpdateTime(Context context, long time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(CHAT_ROOM_UPDATE_TIME, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, CHAT_ROOM_UPDATE_TIME);
        }
    }

    /**
     * Reads the key that setAutoScrollUpdateTime writes, even though the method names differ.
     */
    public static long getAutoChatRoomUpdateTime(Context context) {
        long time = NO_RECORD_L;
        try {
            time = PreferencesUtils.getPreferences(context).getLong(AUTO_CHAT_ROOM_UPDATE_TIME, NO_RECORD_L);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, AUTO_CHAT_ROOM_UPDATE_TIME);
        }
        return time;
    }

    /**
     * Writes AUTO_CHAT_ROOM_UPDATE_TIME, the key getAutoChatRoomUpdateTime reads.
     */
    public static void setAutoScrollUpdateTime(Context context, long time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(AUTO_CHAT_ROOM_UPDATE_TIME, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, AUTO_CHAT_ROOM_UPDATE_TIME);
        }
    }


    /**
     * Encodes login and membership as a decimal string summed from bits: 8 for SVip, 4 for normal
     * vip, 2 for MVip. "1" means logged in with none of them, and "0" means not logged in or a
     * null context. Example: SVip with MVip gives 8+2 = "10"; normal vip alone gives "4".
     */
    public static String getUserVipInfo(Context context) {
        if (context == null)
            return "0";
        // MVip counts here for any logged-in user, unlike isVip, which also needs the IMEI-login
        // flag.
        if (getLogin(context)) {
            boolean isSVip = isSVip(context);
            boolean isNVip = isNormalVip(context);
            boolean isMVip = isMVip(context);
            if (isSVip && isNVip && isMVip) {
                return "14";
            } else if (isSVip && isNVip) {
                return "12";
            } else if (isSVip && isMVip) {
                return "10";
            } else if (isNVip && isMVip) {
                return "6";
            } else if (isSVip) {
                return "8";
            } else if (isNVip) {
                return "4";
            } else if (isMVip) {
                return "2";
            } else {
                return "1";
            }
        }
        return "0";
    }

    /**
     * Returns "0" when not logged in or the context is null, "2" for a logged-in sport vip, and
     * "1" for other logged-in users.
     */
    public static String getUserSportInfo(Context context) {
        if (context == null)
            return "0";
        if (getLogin(context)) {
            return isSportVip(context) ? "2" : "1";
        }
        return "0";
    }

    /**
     * The register flag, default false.
     */
    public static boolean getRegister(Context context) {
        boolean isRegister = false;
        try {
            isRegister = PreferencesUtils.getPreferences(context).getBoolean(REGISTER_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, REGISTER_PREF);
        }
        return isRegister;
    }

    public static void putRegister(Context context, boolean isRegister) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(REGISTER_PREF, isRegister);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, REGISTER_PREF);
        }
    }

    /**
     * Saved under the key "FAST_PREF" (SHORTCUT_PREF).
     */
    public static void putShortcutMode(Context context, boolean checked) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(SHORTCUT_PREF, checked);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SHORTCUT_PREF);
        }
    }

    public static boolean getShortcutMode(Context context) {
        boolean isShorcutMode = false;
        try {
            isShorcutMode = PreferencesUtils.getPreferences(context).getBoolean(SHORTCUT_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SHORTCUT_PREF);
        }
        return isShorcutMode;
    }

    /**
     * Its getter defaults to true, so auto login stays on until false is stored.
     */
    public static void putAutoLogin(Context context, boolean autoLogin) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(AUTOLOGIN_PREF, autoLogin);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AUTOLOGIN_PREF);
        }
    }

    /**
     * Defaults to true when unset, yet a failed read returns false because the local starts false.
     */
    public static boolean getAutoLogin(Context context) {
        boolean autoLogin = false;
        try {
            autoLogin = PreferencesUtils.getPreferences(context).getBoolean(AUTOLOGIN_PREF, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AUTOLOGIN_PREF);
        }
        return autoLogin;
    }

    public static void putAutoSave(Context context, boolean autoSave) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(AUTOSAVE_PREF, autoSave);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AUTOSAVE_PREF);
        }
    }

    /**
     * Same split as getAutoLogin: true when unset, false when the read throws.
     */
    public static boolean getAutoSave(Context context) {
        boolean autoSave = false;
        try {
            autoSave = PreferencesUtils.getPreferences(context).getBoolean(AUTOSAVE_PREF, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, AUTOSAVE_PREF);
        }
        return autoSave;
    }

    public static void putFirstStart(Context context, boolean flag) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(firstStartKey, flag);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, firstStartKey);
        }
    }

    /**
     * The local and the stored default are both true, so a missing key and a failed read each
     * report a first start.
     */
    public static boolean getFirstStart(Context context) {
        boolean isFirstStart = true;
        try {
            isFirstStart = PreferencesUtils.getPreferences(context).getBoolean(firstStartKey, true);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, firstStartKey);
        }
        return isFirstStart;
    }

    public static void putFollowState(Context context, boolean followQuietly) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(FOLLOW_QUIETLY_PREF, followQuietly);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, FOLLOW_QUIETLY_PREF);
        }
    }

    /**
     * The quiet-follow flag, default false.
     */
    public static boolean getFollowState(Context context) {
        boolean followQuietly = false;
        try {
            followQuietly = PreferencesUtils.getPreferences(context).getBoolean(FOLLOW_QUIETLY_PREF, false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, FOLLOW_QUIETLY_PREF);
        }
        return followQuietly;
    }

    public static void putCookieJson(Context context, String cookieJson) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(COOKIE_JSON_PREF, cookieJson);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, COOKIE_JSON_PREF);
        }
    }

    /**
     * The cookie JSON string: empty when unset, null when the read fails.
     */
    public static String getCookieJson(Context context) {
        String cookieLsonJ = null;
        try {
            cookieLsonJ = PreferencesUtils.getPreferences(context).getString(COOKIE_JSON_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, COOKIE_JSON_PREF);
        }
        return cookieLsonJ;
    }

    /**
     * Default false until setMVipGot(true) is stored.
     */
    public static boolean hasGotMVip(Context context) {
        boolean isFirstStart = false;
        try {
            isFirstStart = PreferencesUtils.getPreferences(context).getBoolean(HAS_GOT_MVIP, false);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, HAS_GOT_MVIP);
        }
        return isFirstStart;
    }

    public static void setMVipGot(Context context, boolean flag) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(HAS_GOT_MVIP, flag);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, HAS_GOT_MVIP);
        }
    }

    public static void setImeiLogin(Context context, boolean flag) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean(IS_IMEI_LOGIN, flag);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, IS_IMEI_LOGIN);
        }
    }

    /**
     * The IMEI-login flag, read by isNormalVip (which passes it on to parseOldVipInfo), by isVip
     * and by isThirdPartOrImeiLogin.
     */
    public static boolean isImeiLogin(Context context) {
        boolean isFirstStart = false;
        try {
            isFirstStart = PreferencesUtils.getPreferences(context).getBoolean(IS_IMEI_LOGIN, false);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, IS_IMEI_LOGIN);
        }
        return isFirstStart;
    }

    public static void putSuningID(Context context, String id) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(SUNING_ID_PREF, id);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SUNING_ID_PREF);
        }
    }

    /**
     * Returns the id string: empty when unset, null when the read fails.
     */
    public static String getSuningID(Context context) {
        String snID = null;
        try {
            snID = PreferencesUtils.getPreferences(context).getString(SUNING_ID_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, SUNING_ID_PREF);
        }
        return snID;
    }

    public static void putTime(Context context, long time) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(TIME_PREF, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TIME_PREF);
        }
    }

    /**
     * The TIME_PREF long, 0 when unset or unreadable.
     */
    public static long getTime(Context context) {
        long time = 0;
        try {
            time = PreferencesUtils.getPreferences(context).getLong(TIME_PREF, 0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TIME_PREF);
        }
        return time;
    }

    public static void putCloudPlayHistoryLastTime(Context context, String uuid) {

        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(cloud_play_history_V2_key, uuid);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, cloud_play_history_V2_key);
        }

    }

    /**
     * Returns the string stored by putCloudPlayHistoryLastTime: empty when unset, null on a failed
     * read.
     */
    public static String getCloudPlayHistoryLastTime(Context context) {
        String uuid = null;
        try {
            uuid = PreferencesUtils.getPreferences(context).getString(
                    cloud_play_history_V2_key, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, cloud_play_history_V2_key);
        }
        return uuid;
    }

    /**
     * Default null when unset, but "" when the read throws, so callers must handle both.
     */
    public static String getCookieInfo(Context context) {
        String cookieInfo = null;
        try {
            cookieInfo = PreferencesUtils.getPreferences(context).getString(COOKIE_PREF, null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, COOKIE_PREF);
            cookieInfo = "";
        }
        return cookieInfo;
    }

    /**
     * Uses the inline key "COOKIE_URL"; getCookieUrlInfo must use the same literal.
     */
    public static void setCookieUrlInfo(Context context, String cookieInfo) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString("COOKIE_URL", cookieInfo);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "COOKIE_URL");
        }
    }

    /**
     * Like getCookieInfo, returns null when unset but "" after a failed read.
     */
    public static String getCookieUrlInfo(Context context) {
        String cookieInfo = null;
        try {
            cookieInfo = PreferencesUtils.getPreferences(context).getString("COOKIE_URL", null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "COOKIE_URL");
            cookieInfo = "";
        }
        return cookieInfo;
    }

    /**
     * EPG open status int, default 0.
     */
    public static int getEpgOpenStatus(Context context) {
        int status = 0;
        try {
            status = PreferencesUtils.getPreferences(context).getInt(EPG_OPEN_STATUS_PREF, 0);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EPG_OPEN_STATUS_PREF);
        }
        return status;
    }

    public static void putEpgOpenStatus(Context context, int status) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt(EPG_OPEN_STATUS_PREF, status);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EPG_OPEN_STATUS_PREF);
        }
    }

    /**
     * Expiry time long, 0 when unset or unreadable.
     */
    public static long getExpiredTime(Context context) {
        long expiredTime = 0l;
        try {
            expiredTime = PreferencesUtils.getPreferences(context).getLong(EXPIRED_TIME_PREF, 0l);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EXPIRED_TIME_PREF);
        }
        return expiredTime;
    }

    public static void putExpiredTime(Context context, long expiredTime) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(EXPIRED_TIME_PREF, expiredTime);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, EXPIRED_TIME_PREF);
        }
    }

    /**
     * Login time long, 0 when unset or unreadable.
     */
    public static long getLoginTime(Context context) {
        long loginTime = 0l;
        try {
            loginTime = PreferencesUtils.getPreferences(context).getLong(LOGIN_TIME_PREF, 0l);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_TIME_PREF);
        }
        return loginTime;
    }

    public static void putLoginTime(Context context, long loginTime) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(LOGIN_TIME_PREF, loginTime);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_TIME_PREF);
        }
    }

    /**
     * Stores the login result JSON as raw text; nothing here parses it.
     */
    public static void putLoginResultJson(Context context, String resultJson) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(LOGIN_RESULT_JSON_PREF, resultJson);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_RESULT_JSON_PREF);
        }
    }

    public static String getLoginResultJson(Context context) {
        String loginResultJson = null;
        try {
            loginResultJson = PreferencesUtils.getPreferences(context).getString(LOGIN_RESULT_JSON_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LOGIN_RESULT_JSON_PREF);
        }
        return loginResultJson;
    }

    /**
     * Returns the login token: empty when unset, null when the read throws.
     */
    public static String getLoginToken(Context context) {
        String token = null;
        try {
            token = PreferencesUtils.getPreferences(context).getString(TOKEN_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TOKEN_PREF);
        }
        return token;

    }

    public static void setLoginToken(Context context, String token) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(TOKEN_PREF, token);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, TOKEN_PREF);
        }
    }

    /**
     * Returns the refresh token: empty when unset, null on a failed read.
     */
    public static String getRefreshToken(Context context) {
        String refreshToken = null;
        try {
            refreshToken = PreferencesUtils.getPreferences(context).getString(REFERSH_TOKEN_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, REFERSH_TOKEN_PREF);
        }
        return refreshToken;
    }

    public static void putRefreshToken(Context context, String refreshToken) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(REFERSH_TOKEN_PREF, refreshToken);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, REFERSH_TOKEN_PREF);
        }
    }

    /**
     * Hands a new LoginCookieTask for this context to ThreadPool.add. Being private, it is called
     * only from putUsername.
     */
    private static void scheduleAccountSync(final Context context) {
        ThreadPool.add(new LoginCookieTask(context));
    }

    /**
     * Returns the comma-separated list from ConfigUtil.getTelecomWhiteList split into entries,
     * using a built-in list when that value is null or empty. For example, "a,b" yields ["a",
     * "b"]. If anything throws, null is returned, so callers must check for it.
     */
    public static String[] getAdWhiteList(Context context) {
        String[] result = null;
        try {
            String whiteList = ConfigUtil.getTelecomWhiteList(context);
            if (whiteList == null || "".equals(whiteList)) {
                whiteList = "*.videoco.example/*,*.streamco-cn.example/*,*.streamco.example/*,*.streamco-comcn.example/*,*.cdnco.example/*,*.videoco-img.example/*,*.videoco-data.example/*,*/*pkg=telecom.package*";
            }
            result = whiteList.split(",");
        } catch (Exception e) {
            LogUtils.error("JohnDoe: error" + e);
        }
        return result;
    }

    /**
     * The flag is stored under the inline key "PASSPORT_THIRDPART". When it is true, isNormalVip
     * takes the third-party branch.
     */
    public static boolean isThirdPartLogin(Context context) {
        boolean isThirdPartLogin = false;
        try {
            isThirdPartLogin = PreferencesUtils.getPreferences(context).getBoolean("PASSPORT_THIRDPART", false);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "PASSPORT_THIRDPART");
        }
        return isThirdPartLogin;
    }

    /**
     * Writes the same inline key that isThirdPartLogin reads.
     */
    public static void setThirdPartLogin(Context context, boolean isThirdParty) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putBoolean("PASSPORT_THIRDPART", isThirdParty);
            editor.commit();

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, "PASSPORT_THIRDPART");
        }

    }

    /**
     * Writes the literal "passport_user_grade", the same string as PASSPORT_GRADE_PREF, so
     * getVipGrade and isNormalVip see this value.
     */
    public static void putVipGrade(Context context, String grade) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString("passport_user_grade", grade);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, "passport_user_grade");
        }
    }

    /**
     * Stores an int under "vgs_user_grade", the same string as VGS_GRADE_PREF.
     */
    public static void putVgsVipGrade(Context context, int grade) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putInt("vgs_user_grade", grade);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, "vgs_user_grade");
        }

    }

    /**
     * Builds a VipGradeRequest from the ppuid and token and returns what fetchGrade gives back.
     * Any exception is logged and null is returned, so callers must treat null as "no grade".
     */
    public VipGradeResult getVipGradeInfo(String ppUid, String token) {
        VipGradeResult result = null;
        try {
            VipGradeRequest request = new VipGradeRequest(ppUid, token);
            result = request.fetchGrade();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return result;
    }

    /**
     * Default 0 when unset or unreadable.
     */
    public static int getVgsVipGrade(Context context) {
        int grade = 0;
        try {
            grade = PreferencesUtils.getPreferences(context).getInt("vgs_user_grade", 0);
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, "vgs_user_grade");
        }
        return grade;
    }

    /**
     * Returns the passport grade string, empty both when unset and when the read fails.
     */
    public static String getVipGrade(Context context) {
        String isVip = "";
        try {
            isVip = PreferencesUtils.getPreferences(context).getString(PASSPORT_GRADE_PREF, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, PASSPORT_GRADE_PREF);
        }
        return isVip;
    }

    /**
     * Parses a stored JSON response. It reads errorCode and message and accepts the response only
     * when errorCode is 0 for an IMEI login, or below 10 otherwise. Inside
     * result.vipinfo.validates it takes the first entry whose grade is "1". Any parse error,
     * including a missing errorCode, message or validates array, is caught and yields false.
     */
    @Deprecated
    private static boolean parseOldVipInfo(String vipInfo, boolean isImeiLogin) {

        boolean isVip = false;
        if (!TextUtils.isEmpty(vipInfo)) {
            try {
                // The User object only carries errorCode and message for the check below and is
                // never returned.
                User u = new User();
                JSONObject object = new JSONObject(vipInfo);
                u.errorCode = object.getInt("errorCode");
                u.errorMsg = object.getString("message");
                // Example: errorCode 5 passes when the login is not an IMEI login but fails for an
                // IMEI login, which needs exactly 0.
                if ((isImeiLogin && u.errorCode == 0)
                        || (!isImeiLogin && u.errorCode < 10)) {
                    JSONObject json = object.optJSONObject("result");
                    if (json != null) {
                        JSONObject vipinfo = json.optJSONObject("vipinfo");
                        if (vipinfo != null) {
                            JSONArray validates = vipinfo
                                    .optJSONArray("validates");
                            JSONObject jsonObject;
                            // Stops at the first entry with grade "1"; later entries are not
                            // examined, and if none matches the result stays false.
                            for (int i = 0; i < validates.length(); i++) {
                                jsonObject = validates.getJSONObject(i);
                                if ("1".equals(jsonObject.optString("grade", "0"))) {

                                    String isvalid = jsonObject.optString(
                                            "isValid");
                                    // Reads "isValid" and falls back to "isvalid" when that is
                                    // empty. ParseUtil.parseInt is given 0 as its fallback
                                    // argument, and only a value of 1 makes the user a vip.
                                    isVip = 1 == ParseUtil.parseInt(
                                            TextUtils.isEmpty(isvalid) ? jsonObject.optString("isvalid") : isvalid, 0);
                                    break;

                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("janedoe parse sharedPreference old vip info error: " + vipInfo);
                isVip = false;
            }
        }
        return isVip;
    }

    /**
     * Stores the float under a key equal to the current username rather than a named constant, and
     * only when getUsername did not return null. Unlike the other writers there is no try/catch,
     * so an exception from the editor or the commit reaches the caller.
     */
    public static void putPMoney(Context context, float money) {
        PreConditions.checkNotNull(context);
        Editor editor = PreferencesUtils.getEditor(context);
        String username = getUsername(context);
        if (username != null) {
            editor.putFloat(username, money).commit();
        }
    }

    /**
     * Saves the token that getDfpToken reads back; a failed write removes the key.
     */
    public static void setDfpToken(Context context, String token) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(DFP_TOKEN, token);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, DFP_TOKEN);
        }
    }

    /**
     * The key is the username plus "Token", for example "user1Token". With no username the read is
     * skipped and empty is returned.
     */
    public static String getRongIMToken(Context context) {
        String rongIMToken = "";
        String uname = getUsername(context);
        try {
            rongIMToken = TextUtils.isEmpty(uname) ? "" : PreferencesUtils.getPreferences(context).getString(uname + "Token", "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, uname + "Token");
        }
        return rongIMToken;
    }

    /**
     * Writes nothing when the username is empty or null, so the token has to be set after the
     * username is stored.
     */
    public static void setRongIMToken(Context context, String token) {
        String uname = getUsername(context);
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            if (!TextUtils.isEmpty(uname)) {
                editor.putString(uname + "Token", token);
                editor.commit();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, uname + "Token");
        }
    }

    /**
     * Returns empty when unset or unreadable, and leaves the key in place on failure.
     */
    public static String readClientId(Context context) {
        String clientId = "";
        try {
            clientId = PreferencesUtils.getPreferences(context).getString(GETUI_CLIENT_ID, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return clientId;
    }

    /**
     * Uses apply instead of commit. The change is visible to later reads at once, but the disk
     * write happens asynchronously and its failure is not reported here.
     */
    public static void writeYXClientId(Context context, String clientId) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(YUNXIN_CLIENT_ID, clientId);
            editor.apply();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * Empty when unset or unreadable; the key is not removed on failure.
     */
    public static String readYXClientId(Context context) {
        String yunxin_client_id = "";
        try {
            yunxin_client_id = PreferencesUtils.getPreferences(context).getString(YUNXIN_CLIENT_ID, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return yunxin_client_id;
    }

    /**
     * Reads the push id saved by setGalveDorId; empty when unset or when the read fails.
     */
    public static String getGalveDorId(Context context) {
        String yunxin_push_id = "";
        try {
            yunxin_push_id = PreferencesUtils.getPreferences(context).getString(YUNXIN_PUSH_ID, "");
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, YUNXIN_PUSH_ID);
        }
        return yunxin_push_id;
    }

    public static void setGalveDorId(Context context, String pushId) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(YUNXIN_PUSH_ID, pushId);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e + "");
            removePreference(context, YUNXIN_PUSH_ID);
        }
    }


    /**
     * Stores the ETag string under its own key, separate from the value saved by
     * putCloudPlayHistoryLastTime.
     */
    public static void putCloudPlayHistoryLastETag(Context context, String uuid) {

        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putString(cloud_play_history_V2_key_ETag, uuid);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, cloud_play_history_V2_key_ETag);
        }

    }

    /**
     * Empty when no ETag is stored, null when the read throws.
     */
    public static String getCloudPlayHistoryLastETag(Context context) {
        String uuid = null;
        try {
            uuid = PreferencesUtils.getPreferences(context).getString(
                    cloud_play_history_V2_key_ETag, "");
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, cloud_play_history_V2_key_ETag);
        }
        return uuid;
    }

    /**
     * Returns a fixed key and does not use the context argument, so the stored time is not tied to
     * any account.
     */
    private static String lastAdFreeHintKey(Context context) {
        return "last_time_see_ad_free_hint";
    }

    public static void putLastAdFreeHintWatchTime(Context context, long adWatchTime) {
        String key = lastAdFreeHintKey(context);
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(key, adWatchTime);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, key);
        }
    }

    /**
     * Returns -1 when nothing has been saved or the read fails, boxed as a Long.
     */
    public static Long getLastAdHintWatchTime(Context context) {
        String key = lastAdFreeHintKey(context);
        try {
            return PreferencesUtils.getPreferences(context).getLong(key, -1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, key);
            return -1l;
        }
    }

    /**
     * The caller supplies the key, so getLastAdWatchTime must be given the same string to read
     * this value back.
     */
    public static void putLastAdWatchTime(Context context, String play_watchtime, long adWatchTime) {
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(play_watchtime, adWatchTime);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, play_watchtime);
        }
    }

    /**
     * A missing key reads as the current time in seconds, so an unrecorded key looks as if it had
     * just been set; for example, 5,250 ms gives 5 because integer division truncates. A failed
     * read returns 0 instead.
     */
    public static Long getLastAdWatchTime(Context context, String play_watchtime) {
        try {
            return PreferencesUtils.getPreferences(context).getLong(play_watchtime, System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, play_watchtime);
            return 0l;
        }
    }

    /**
     * 是否为第三方登录或IMEI登录
     */
    public static boolean isThirdPartOrImeiLogin(Context context) {
        return AccountPreferences.isThirdPartLogin(context) || AccountPreferences.isImeiLogin(context);
    }

    /**
     * Key shared by the mobile-game getter and setter below.
     */
    private final static String LAST_MOBILE_GAME_RECOMMEND_WATCHTIME = "last_time_see_mobile_game_recommend";

    /**
     * 获取上次加载移动游戏广告的时间
     */
    public static Long getLastMobileGameRecommendWatchTime(Context context) {
        // Returns -1 when nothing is stored or the read fails, the same convention as
        // getLastAdHintWatchTime.
        try {
            return PreferencesUtils.getPreferences(context).getLong(LAST_MOBILE_GAME_RECOMMEND_WATCHTIME, -1);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LAST_MOBILE_GAME_RECOMMEND_WATCHTIME);
            return -1l;
        }
    }

    /**
     * 记录上次加载移动游戏广告的时间
     */
    public static void putLastMobileGameRecommendTime(Context context, long time) {
        // Blocking commit; on failure the key is removed, so the getter then returns -1.
        try {
            Editor editor = PreferencesUtils.getEditor(context);
            editor.putLong(LAST_MOBILE_GAME_RECOMMEND_WATCHTIME, time);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            removePreference(context, LAST_MOBILE_GAME_RECOMMEND_WATCHTIME);
        }
    }

}
