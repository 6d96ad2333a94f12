/*
 * Collects the fields common to every search report. The constructor reads device UUID, login/VIP
 * level, username, user type, version name and platform code once, and subclasses fill keyword,
 * action and contextInfo. Each subclass overrides buildBundle, calls super first and appends its
 * own keys, so a report carries the shared keys plus its own. Only non-empty values become
 * parameters.
 */
package com.zalnera.android.data.dac.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.data.way.UserInfo;

public class BaseDac {
    /** 用户id */
    private String puid;
    /** vip状态 */
    private String vipLevel;
    /** 用户名 */
    private String username;
    /** 合作用户分类, 无用户信息时为-1 */
    private String userType;
    /** 软件版本号 */
    private String softwareVersion;
    /** 平台(移动端) */
    private String platform;
    /** 搜索关键字 */
    protected String keyword;
    /** 上报动作 */
    protected String action;
    /** 场景 */
    protected String contextInfo;

    /**
     * Snapshots account and session state when the object is built, so a later login or logout
     * does not change an instance that already exists.
     */
    public BaseDac(Context context) {
        puid = UUIDDatabaseHelper.getInstance(context).getUUID();
        vipLevel = String.valueOf(getLoginState(context));
        username = AccountPreferences.getUsername(context);
        userType = String.valueOf(getWayType(context));
        softwareVersion = DataCommon.getVersionName(context);
        platform = getPlatformName();
    }

    /**
     * 登陆状态. 0:未登陆; 1:登陆; 2:VIP
     */
    private int getLoginState(Context context) {
        boolean isLogin = AccountPreferences.getLogin(context);
        // VIP is checked only when logged in, so a VIP flag without a login still yields 0; logged
        // in and VIP gives 2.
        return isLogin ? (AccountPreferences.isVip(context) ? 2 : 1) : 0;
    }

    /**
     * 添加一个值，如果值不为空
     */
    protected static void putIfNotEmpty(Bundle bundle,
            String key, String value) {
        // A null bundle, an empty key, or a null or empty value makes this do nothing. A string
        // such as "0" is still sent, but fields that were never set are not.
        if (null != bundle && !TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * 用户类型
     */
    private int getWayType(Context context) {
        int type = -1;
        UserInfo userInfo = SessionManager.getInstance(context).getUserInfo();
        if (null != userInfo) {
            type = userInfo.userType;
        }
        return type;
    }

    /**
     * 平台(移动端)
     * 
     * <pre>
     * ANDROID_PHONE -> aph
     * ANDROID_PAD -> apd
     * ANDROID_TV -> atv
     * PPBOX -> box
     * </pre>
     */
    private String getPlatformName() {
        String platformName;
        // Several constants share one code: IPHONE3 and ANDROID3 both report "aph", and HONEY and
        // SILVERLIGHT report "atv". Any constant not listed here reports "unknown".
        switch (DataCommon.platform) {
            case ANDROID_PHONE:
            case IPHONE3:
            case ANDROID3:
                platformName = "aph";
                break;
            case ANDROID_PAD:
                platformName = "apd";
                break;
            case HONEY:
            case SILVERLIGHT:
            case ANDROID_TV:
            case ANDROID_TV3:
                platformName = "atv";
                break;
            case PPBOX:
                platformName = "box";
                break;

            default:
                platformName = "unknown";
                break;
        }
        return platformName;
    }

    /**
     * 创建Bundle
     */
    protected Bundle buildBundle() {
        Bundle bundle = new Bundle();
        putIfNotEmpty(bundle, "puid", puid);
        putIfNotEmpty(bundle, "vip", vipLevel);
        putIfNotEmpty(bundle, "uid", username);
        putIfNotEmpty(bundle, "ut", userType);
        putIfNotEmpty(bundle, "sv", softwareVersion);
        putIfNotEmpty(bundle, "plt", platform);
        putIfNotEmpty(bundle, "kw", keyword);
        putIfNotEmpty(bundle, "act", action);
        putIfNotEmpty(bundle, "context", contextInfo);
        return bundle;
    }

    /**
     * Replaces any keyword a subclass constructor set, and only takes effect if called before
     * buildBundle runs.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
