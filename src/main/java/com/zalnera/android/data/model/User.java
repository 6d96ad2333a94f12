/*
 * Serializable record of a signed-in user's profile, membership flags, review states and tokens.
 * Nearly every field is public and is written directly; getters and setters cover only a few. The
 * String overloads of setLevel, setScore and setTime parse text into the long fields and keep the
 * old value when given empty text. setScore also divides the parsed value by 100.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;

/**
 * User info
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Review states used by nicknameStatus and facePicStatus; both fields start at 1,
     * CHECK_SUCCESS.
     */
    public static final int CHECK_FAILURE = 2;
    public static final int CHECK_PENDING = 0;
    public static final int CHECK_SUCCESS = 1;
    /**
     * 错误码
     */
    public int errorCode = 0;
    /**
     * 错误信息
     */
    public String errorMsg = "";
    /**
     * Has a getter but no setter in this class.
     */
    private int epgOpenStatus;
    /**
     * 用户所在地
     */
    public String city;
    /**
     * 用户邮箱地址
     */
    public String email;
    /**
     * 邮箱是否已经绑定
     */
    public boolean isEmailBound;
    /**
     * DFP凭证是否过期
     */
    public boolean isDfpTokenExpired;
    /**
     * 用户是否包月
     */
    public boolean isVipMonthly;
    /**
     * 用户是否是会员
     */
    public boolean isVip;
    /**
     * 用户是否是体育会员
     */
    public boolean isSportVip;
    public boolean isMvip;
    public boolean isSvip;
    public String mvipValidDate;
    public String svipValidDate;
    /**
     * 会员过期日期
     */
    public String vipValidDate;
    /**
     * 用户手机是否已经绑定
     */
    public boolean isPhoneBound;
    /**
     * 刷新功能需要使用的token
     */
    public String refreshToken;
    public String ppid;
    /**
     * 用户头像图片url
     */
    public String personalPictureUrl;
    /**
     * 用户登录名称
     */
    public String loginName;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 昵称审核状态，见CHECK_PENDING、CHECK_SUCCESS、CHECK_FAILURE
     */
    public int nicknameStatus = 1;
    /**
     * 审核中的新昵称
     */
    public String nicknamePending;
    /**
     * 头像图片审核状态，见CHECK_PENDING、CHECK_SUCCESS、CHECK_FAILURE
     */
    public int facePicStatus = 1;
    /**
     * 审核中的新头像图片url
     */
    public String facePicPending;
    public String ppuid;
    public String MD5;
    public String name;
    public String phone;
    public long time;
    public long level;
    public String snId;
    /**
     * 登录时间
     */
    public long loginTime;
    public String userType;
    public String gender;
    public String birthday;
    public String province;
    /**
     * token who signed into the system
     */
    public String token;
    public long score;
    /**
     * 失效时间
     */
    public long expiredTime;
    /**
     * 同步状态
     */
    public int syncStatus;
    /**
     * 登录状态
     */
    public int loginStatus;

    public int getEpgOpenStatus() {
        return epgOpenStatus;
    }

    public long getLevel() {
        return level;
    }

    public String getMD5() {
        return MD5;
    }

    public String getName() {
        return name;
    }

    public long getScore() {
        return score;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setLevel(String level) {
        // level must not be null, because length() is called on it; empty text leaves the current
        // level unchanged.
        if (level.length() > 0) {
            setLevel(ParseUtil.parseLong(level));
        }
    }

    public void setMD5(String mD5) {
        MD5 = mD5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setScore(String score) {
        if (score.length() > 0) {
            // The parsed value is divided by 100 using long division, so a parsed 12345 stores 123
            // and the remainder is dropped.
            setScore(ParseUtil.parseLong(score) / 100L);
        }
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTime(String time) {
        // Uses the same empty-text rule as setLevel, but the parsed value is stored without
        // scaling.
        if (time.length() > 0) {
            setTime(ParseUtil.parseLong(time));
        }
    }

    public void setToken(String token) {
        this.token = token;
    }
}
