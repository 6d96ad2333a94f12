/*
 * Keeps the signed-in account's state in AccountPreferences and tells registered listeners when it
 * changes. The passport sign-in methods build a shared parameter bundle, send it, and parse the
 * JSON reply into a User. onLoginSuccess stores a User's fields, queues VipGradeTask on
 * ThreadPool, reports analytics events and posts a LoginNotifier per listener to the main looper.
 * logout queues the remote logout from the stored username and token before clearing them. It then
 * resets the preferences, posts the logout notifiers, blanks the account cookies and empties the
 * WebView cookie store.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.SportVipApi;
import com.zalnera.android.data.user.SportVipInfo;
import com.zalnera.android.data.user.VipGradeResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AccountManager {

    /**
     * Created lazily by addListener and null until the first registration. Every access holds the
     * AccountManager class lock. Because it is a HashSet, adding the same listener twice keeps one
     * entry.
     */
    private static Set<AccountListener> listeners = null;

    private AccountManager() {
    }

    /**
     * Parses a profile reply. getInt and getString throw when errorCode or message is missing,
     * which ends in the final null. A nonzero errorCode also returns null, so its message is lost.
     * When errorCode is 0, the pending nickname and face picture are URL-decoded; a missing field
     * decodes from "" to "". When facePicStatus is 0 and a picture is present, "?" and the current
     * milliseconds are appended, for example "a.jpg?123", so the URL differs on each parse.
     */
    public static User parseUser(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            User user = new User();
            user.errorCode = resultObject.getInt("errorCode");
            user.errorMsg = resultObject.getString("message");
            if (user.errorCode == 0) {
                JSONObject userInfo = resultObject.getJSONObject("result");
                user.nicknameStatus = userInfo.optInt("nicknameStatus");
                user.nicknamePending = URLDecoder.decode(userInfo.optString("nickname"));
                user.facePicStatus = userInfo.optInt("facePicStatus");
                user.facePicPending = URLDecoder.decode(userInfo.optString("facePic"));

                if (user.facePicStatus == 0 && !TextUtils.isEmpty(user.facePicPending)) {
                    user.facePicPending = user.facePicPending + "?" + System.currentTimeMillis();
                }
            }else {
                user = null;
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gets the stored UUID.
     *
     * @param context the context
     * @return the UUID
     */
    public static String getUuid(Context context) {
        return UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    /**
     * Called by VipGradeTask. A null result leaves the stored grade unchanged.
     */
    static void saveVipGrade(Context context, VipGradeResult vipGrade) {
        if (vipGrade == null) {
            return;
        }
        AccountPreferences.putVgsVipGrade(context, vipGrade.vipGrade);
    }

    /**
     * A null user is ignored. All preferences are written before the reports and notifications.
     * reportUserType reads the VIP flag back from preferences, so putVip must come before it, and
     * listeners see the new values when their callbacks run.
     */
    public static void onLoginSuccess(Context context, User user) {
        if (user == null)
            return;

        AccountPreferences.putLogin(context, true);
        AccountPreferences.putLoginName(context, user.loginName);

        AccountPreferences.setLoginToken(context, user.token);

        AccountPreferences.putUsername(context, user.name);
        AccountPreferences.putUsernameLoginType(context, user.userType);
        AccountPreferences.putRefreshToken(context, user.refreshToken);

        // remove the password
        AccountPreferences.removePassword(context);

        // Level and score are stored as strings; level 3 becomes "3". logout writes null to both.
        AccountPreferences.putLevel(context, "" + user.getLevel());
        AccountPreferences.putScore(context, "" + user.getScore());

        AccountPreferences.putAvatarURL(context, user.personalPictureUrl);

        // vip info
        AccountPreferences.putVip(context, user.isVip ? "1" : "0");
        AccountPreferences.putSVip(context, user.isSvip);

        // gender is a string in User but is stored as an int after ParseUtil converts it.
        AccountPreferences.putGender(context, ParseUtil.parseInt(user.gender));
        AccountPreferences.putProvince(context, user.province);
        AccountPreferences.putCity(context, user.city);
        AccountPreferences.putBirthday(context, user.birthday);
        AccountPreferences.putTime(context, user.time);
        AccountPreferences.putExpiredTime(context, user.expiredTime);
        AccountPreferences.putLoginTime(context, user.loginTime);
        AccountPreferences.putEpgOpenStatus(context, user.getEpgOpenStatus());
        AccountPreferences.putSVipValidDate(context, user.svipValidDate);
        AccountPreferences.setVipValidDate(context, user.vipValidDate);
        AccountPreferences.putSuningID(context, user.snId);
        AccountPreferences.setMailBound(context, user.isEmailBound);
        AccountPreferences.setPhoneBound(context, user.isPhoneBound);
        AccountPreferences.setPhone(context, user.phone);
        AccountPreferences.setMail(context, user.email);
        AccountPreferences.putSportVip(context, user.isSportVip);
        AccountPreferences.putPPid(context, user.ppid);

        //add mvip
        AccountPreferences.putMVip(context,user.isMvip);
        AccountPreferences.putMVipValidDate(context,user.mvipValidDate);

        AccountPreferences.savePPuid(context, user.ppuid); // ppuid

        // The nickname is stored UTF-8 decoded, so "a%20b" becomes "a b". A decode failure is only
        // printed, and the previous nickname stays stored.
        try {
            if (!TextUtils.isEmpty(user.nickname)) {
                AccountPreferences.setNickName(context, URLDecoder.decode(user.nickname, "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on ThreadPool, so the grade can be saved after the listeners have already been
        // notified.
        fetchVipGradeAsync(context, user.name, user.token);
        reportLoginSource(context, user.name);
        reportUserType(context);
        notifyLogin(context);
    }

    /**
     * Each overload wraps the analytics call so that any exception is logged and never reaches the
     * caller. The overloads differ only in the payload they send.
     */
    public static void reportEvent(Context context, String eventId) {
        try {
            LogUtils.debug("umeng eventId: " + eventId);
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public static void reportEvent(Context context, String eventId, String value) {
        try {
            LogUtils.debug("umeng eventId: " + eventId + ", value: " + value);
            MobclickAgent.onEvent(context, eventId, value);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public static void reportEvent(Context context, String eventId, Map<String, String> properties) {
        try {
            LogUtils.debug("umeng eventId: " + eventId + ", properties: " + properties);
            MobclickAgent.onEvent(context, eventId, properties);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Chooses the source from the name's suffix: "abc@qq" gives QQ, "abc@sina" gives sina, and any
     * other name gives videosite. An empty name reports nothing.
     */
    private static void reportLoginSource(Context context, String userName) {
        if (!TextUtils.isEmpty(userName)) {
            if (userName.endsWith("@qq")) {
                reportEvent(context, "login_user_source", "QQ");
            } else if (userName.endsWith("@sina")) {
                reportEvent(context, "login_user_source", "sina");
            } else {
                reportEvent(context, "login_user_source", "videosite");
            }
        }
    }

    private static void fetchVipGradeAsync(Context context, String userName, String loginToken) {
        ThreadPool.add(new VipGradeTask(context, userName, loginToken));
    }

    /**
     * A null listener can be added; the notify loops skip it.
     */
    public static void addListener(AccountListener listener) {
        synchronized (AccountManager.class) {
            if (listeners == null) {
                listeners = new HashSet<AccountListener>();
            }
            listeners.add(listener);
        }
    }

    /**
     * Ignores null, and does nothing before the first addListener.
     */
    public static void removeListener(AccountListener listener) {
        synchronized (AccountManager.class) {
            if (listeners != null && listener != null) {
                listeners.remove(listener);
            }
        }
    }

    public static boolean isVip(Context context) {
        return AccountPreferences.isVip(context);
    }

    /**
     * Prefers the stored nickname when it is non-empty. After logout the nickname is null, so the
     * username is used, and for auto or third-party logins that is cleared too.
     */
    public static String getDisplayName(Context context) {
        if (!TextUtils.isEmpty(AccountPreferences.getNickName(context))) {
            return AccountPreferences.getNickName(context);
        } else {
            return AccountPreferences.getUsername(context);
        }

    }

    /**
     * 获取体育Vip信息
     *
     * @param user
     */
    public static void fetchSportVip(User user) {
        if (user == null)
            return;

        // Calls SportVipApi on the caller's thread and changes only the given User, not
        // preferences. A null answer leaves isSportVip as it was.
        SportVipInfo sportVipInfo = SportVipApi.getSportVipInfo(user.name, user.token);
        LogUtils.info("获取到用户体育VIP信息 --->" + sportVipInfo);
        if (sportVipInfo != null) {
            user.isSportVip = sportVipInfo.sportVip;
        }
    }

    /**
     * logout
     *
     * @param context Context
     */
    public static void logout(Context context) {
        // Must come first: logoutRemote reads the login flag, username and token, which the lines
        // below clear. It captures them in a string, so clearing afterwards does not affect the
        // queued request.
        logoutRemote(context);

        AccountPreferences.putLogin(context, false);
        AccountPreferences.putRefreshToken(context, null);
        AccountPreferences.putRegister(context, false);
        AccountPreferences.putScore(context, null);
        AccountPreferences.putLevel(context, null);
        AccountPreferences.putAvatarURL(context, null);
        AccountPreferences.putVip(context, null);
        AccountPreferences.putSVip(context, false);
        AccountPreferences.putGender(context, 0);
        AccountPreferences.putSVipValidDate(context, null);
        AccountPreferences.setVipValidDate(context, null);
        AccountPreferences.putProvince(context, null);
        AccountPreferences.putCity(context, null);
        AccountPreferences.putBirthday(context, null);
        AccountPreferences.putMVip(context, false);
        AccountPreferences.putMVipValidDate(context, null);
        AccountPreferences.putSportVip(context, false);
        AccountPreferences.setPendingNickName(context, null);

        // 自动登陆
        if (AccountPreferences.isImeiLogin(context)) {
            // The stored username is cleared only for auto (IMEI) logins, and below for
            // third-party logins. After a password login it stays.
            AccountPreferences.putUsername(context, null);
            AccountPreferences.setImeiLogin(context, false);
        }

        // 昵称
        AccountPreferences.setNickName(context, null);
        AccountPreferences.removePassword(context);
        AccountPreferences.setLoginToken(context, null);
        AccountPreferences.putSuningID(context, "");

        // 第三方登录
        if (AccountPreferences.isThirdPartLogin(context)) {
            AccountPreferences.putUsername(context, null);
            AccountPreferences.setThirdPartLogin(context, false);
            AccountPreferences.setThridBindName(context, null);
        }

        AccountPreferences.putTime(context, 0L);
        AccountPreferences.putExpiredTime(context, 0L);
        AccountPreferences.putLoginTime(context, 0L);
        AccountPreferences.putEpgOpenStatus(context, 0);
        AccountPreferences.putPPid(context, null);

        // Listeners are notified before the cookies are cleared. Because they are posted to the
        // main looper, a logout called on the main thread runs them only after it returns.
        notifyLogout(context);

        // sync cookies
        AccountCookieManager manager = new AccountCookieManager(context);
        // This URL is saved by LoginCookieTask. If none was saved, syncCookies returns at once,
        // and removeAllCookie below still empties the store.
        String cookieUrl = AccountPreferences.getCookieUrlInfo(context);
        manager.syncCookies(cookieUrl, true);

        AccountPreferences.putVgsVipGrade(context, 0);

        // Removes every cookie in the WebView store, not only the five account cookies.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Runs only while the stored login flag is true. The username and token are inserted into the
     * query unencoded, followed directly by the text from DataCommon.addBipParam; for example
     * "username=bob&token=t1" plus that text.
     */
    public static void logoutRemote(Context context) {
        if (AccountPreferences.getLogin(context)) {
            String params = String.format("username=%s&token=%s%s",
                    AccountPreferences.getUsername(context),
                    AccountPreferences.getLoginToken(context),
                    DataCommon.addBipParam(context));
            ThreadPool.add(new LogoutRequest(params));
        }
    }

    /**
     * The pending nickname and avatar are always stored. A status of 1 also copies them into the
     * regular fields; any other status leaves those unchanged. For example, status 1 with pending
     * "Neo" sets both the nickname and the pending nickname to "Neo".
     */
    public static void updateProfile(Context context, User user) {
        if (context == null || user == null) {
            return;
        }

        AccountPreferences.setNickNameStatus(context, user.nicknameStatus);
        //如果审核中的昵称不为空说明在审核中 需要存到对应的地方
        AccountPreferences.setPendingNickName(context, user.nicknamePending);
        if (user.nicknameStatus == 1) {//1为审核通过 需要存到正常字段
            AccountPreferences.setNickName(context, user.nicknamePending);
        }
        AccountPreferences.setAvatarStatus(context, user.facePicStatus);
        if (user.facePicStatus == 1) {//1为审核通过 需要存到正常字段
            AccountPreferences.putAvatarURL(context, user.facePicPending);
        }
        AccountPreferences.setPendingAvatarURL(context, user.facePicPending);
    }

    /**
     * Posts one LoginNotifier per non-null listener while holding the lock, and the callbacks run
     * later on the main thread. A callback that calls addListener or removeListener waits for the
     * lock, so the set never changes during this loop. A null context skips all notification.
     */
    private static void notifyLogin(Context context) {
        if (context == null) {
            return;
        }
        Handler handler = new Handler(context.getMainLooper());
        synchronized (AccountManager.class) {
            if (listeners != null) {
                for (AccountListener listener : listeners) {
                    if (listener != null) {
                        handler.post(new LoginNotifier(listener));
                    }
                }
            }
        }
    }

    private static void notifyLogout(Context context) {
        if (context == null) {
            return;
        }
        Handler handler = new Handler(context.getMainLooper());
        synchronized (AccountManager.class) {
            if (listeners != null) {
                for (AccountListener listener : listeners) {
                    if (listener != null) {
                        handler.post(new LogoutNotifier(listener));
                    }
                }
            }
        }
    }

    /**
     * Reads the stored VIP flag, so it reflects the putVip done in onLoginSuccess.
     */
    private static void reportUserType(Context context) {
        if (isVip(context)) {
            reportEvent(context, "login_user_type", "VIP");
        } else {
            reportEvent(context, "login_user_type", "Non_VIP");
        }
    }


    // ---- sign-in through the passport ----

    static final String PASSPORT_LOGIN_URL = "https://api.passport.example/v3/login/";

    /**
     * Signs in with the user name and password. The passport's user: with its token when it took
     * them, with its errorCode and errorMsg when it refused; null when the call failed.
     */
    public static User login(Context context, String username, String password) {
        Bundle b = passportParams(context);
        b.putString("username", username);
        b.putString("password", password);
        // The passed username is the fallback when the reply's result has no username.
        return readLogin(HttpUtils.httpPost(PASSPORT_LOGIN_URL + "username.do", b), username);
    }

    /** Signs in the payment app's user (a start through that app, without a saved password); as login. */
    public static User loginWithAlipay(Context context, String alipayUserId, String authCode, String appId) {
        Bundle b = passportParams(context);
        b.putString("alipayuserid", alipayUserId);
        b.putString("authcode", authCode);
        b.putString("alipayappid", appId);
        // Passes no fallback name, so user.name is null when the reply lacks a username.
        return readLogin(HttpUtils.httpPost(PASSPORT_LOGIN_URL + "alipay.do", b), null);
    }

    /** Signs in with a token the passport gave (a third-party sign-in); as login. */
    public static User loginWithToken(Context context, String username, String token) {
        Bundle b = passportParams(context);
        b.putString("username", username);
        b.putString("token", token);
        // Unlike the other two sign-ins, this one sends its parameters with httpGets instead of a
        // POST.
        return readLogin(HttpUtils.httpGets(PASSPORT_LOGIN_URL + "ex_token_login.do", b), username);
    }

    /**
     * Builds a new Bundle on each call with the fields that every passport request shares, so
     * callers can add their own keys without affecting other calls.
     */
    private static Bundle passportParams(Context context) {
        Bundle b = new Bundle();
        b.putString("from", "apd");
        b.putString("format", "json");
        b.putString("appplt", DataCommon.getAppPlt());
        b.putString("appver", DataCommon.getVersionName(context));
        b.putString("deviceid", DataCommon.getDeviceId(context));
        b.putString("channel", DataService.getReleaseChannel());
        return b;
    }

    /**
     * Here errorCode is the transport status: only 200 to 299 goes on to parsing. A null reply or
     * a status such as 404 gives null. A 200 whose body holds a passport error gives a User that
     * carries that code.
     */
    private static User readLogin(BaseLocalModel reply, String username) {
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300) {
            return null;
        }
        return readLogin(reply.getData(), username);
    }

    /**
     * The passport's sign-in reply {"errorCode", "message", "result": {"username", "token",
     * "userprofile": {"nickname", "facepic", ...}}}: errorCode 0 is a sign-in.
     */
    static User readLogin(String reply, String username) {
        // A missing errorCode becomes -1 and counts as a failure. A nonzero code returns a User
        // with the code and message but no token. Code 0 without a result object is turned into
        // -1. Missing profile fields take "", 0 or 0L. gender 2 is stored as "2", and "experience"
        // goes into score. Unparseable JSON gives null.
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            User user = new User();
            user.errorCode = json.optInt("errorCode", -1);
            user.errorMsg = json.optString("message");
            if (user.errorCode != 0) {
                return user;
            }
            JSONObject result = json.optJSONObject("result");
            if (result == null) {
                user.errorCode = -1;
                return user;
            }
            user.name = result.optString("username", username);
            user.token = result.optString("token");
            JSONObject profile = result.optJSONObject("userprofile");
            if (profile != null) {
                user.nickname = profile.optString("nickname");
                user.personalPictureUrl = profile.optString("facepic");
                user.gender = profile.optInt("gender") + "";
                user.province = profile.optString("province");
                user.city = profile.optString("city");
                user.birthday = profile.optString("birthday");
                user.level = profile.optLong("level");
                user.score = profile.optLong("experience");
            }
            return user;
        } catch (Exception e) {
            LogUtils.error("sign-in reply not read: " + e);
            return null;
        }
    }
}
