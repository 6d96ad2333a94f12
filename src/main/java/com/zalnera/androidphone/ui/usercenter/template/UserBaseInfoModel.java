/*
 * Holds a snapshot of the user's profile for the user-center header: login flag, display name,
 * gender, membership flags, level, score, avatar URL, token, mail and sign-in state, and the
 * review state of a changed nickname or avatar. getUserBaseInfo builds an instance from stored
 * account and personal-info preferences, and fills the profile fields only when the stored login
 * flag is true. When that flag is false, every field keeps its initializer. The factory does not
 * set vipDlist, tickets or msg, so other code must assign them after the call.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.usercenter.datafill.PersonInfoPrefs;

public class UserBaseInfoModel extends BaseModel {


    /**
     * 用户头像昵称更新 状态
     *
     * 0：审核中，1：正常，2：审核失败
     */

    public int nameStatus = 1;



    private boolean isLogin;

    /**
     * 用户名
     */
    private String username;

    /**
     * 0 保密
     * 1 男
     * 2 女
     */
    public int gender;

    /**
     * Nickname awaiting review. The view shows it instead of username only while nameStatus is 0.
     */
    public String pendingName;

    /**
     * Avatar URL shown instead of thumbnail while avatarStatus is 0.
     */
    public String pendingAvatar;


    private boolean isVip = false;

    /**
     * No code in this class assigns this field after construction, so isYearVip returns false
     * unless the field is set some other way.
     */
    private boolean isYearVip = false;

    private boolean isSVip = false;
    
    private boolean isSportVip = false;

    private boolean isMVip = false;



    private int level;

    private int score;

    /**
     * 头像url
     */
    private String thumbnail;


    /**
     * Uses the same codes as nameStatus (0 under review, 1 normal, 2 failed) and defaults to 1 for
     * the same reason.
     */
    public int avatarStatus = 1;

    private String token;

    private boolean hasMail;

    private boolean isSigned = false;

    /**
     * The view reads one character per day of the month here, indexed by day minus one, and turns
     * '0' into '1' there.
     */
    private String signRecord;

    /**
     * -1 stands for no count. The view shows "-" for any value not above 0.
     */
    public int msg=-1;

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public String getSignRecord() {
        return signRecord;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasMail() {
        return hasMail;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isMVip() {
        return isMVip;
    }

    public boolean isSVip() {
        return isSVip;
    }

    public boolean isSigned() {
        return isSigned;
    }
    


    public boolean isSportVip() {
        return isSportVip;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isYearVip() {
        return isYearVip;
    }

    public void setHasMail(boolean hasMail) {
        this.hasMail = hasMail;
    }

    public void setSVip(boolean isSVip) {
        this.isSVip = isSVip;
    }

    public void setSignRecord(String signRecord) {
        this.signRecord = signRecord;
    }

    public void setSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    private static final long serialVersionUID = 3704326585702189865L;
    /**
     * When non-null, the view shows its icon, title and subtitle in the membership entry and makes
     * that entry clickable. When null, the entry is hidden.
     */
    public Module$DlistItem vipDlist;

    /**
     * The view shows this with a leading space only when it is above 0, and shows "-" otherwise.
     */
    public int tickets=0;



    /**
     * Reads the stored login flag first and uses it to choose which fields to load. A fresh
     * instance is built on every call, so callers get a copy of the stored state at that moment,
     * not a live view of it.
     */
    public static UserBaseInfoModel getUserBaseInfo(Context context) {

        UserBaseInfoModel userBaseInfoModel = new UserBaseInfoModel();
        userBaseInfoModel.isLogin = AccountPreferences.getLogin(context);

        if (userBaseInfoModel.isLogin) {
            userBaseInfoModel.username = AccountManager.getDisplayName(context);

            userBaseInfoModel.gender = AccountPreferences.getGender(context);

            userBaseInfoModel.isVip = AccountPreferences.isVip(context);

            userBaseInfoModel.isSportVip = AccountPreferences.isSportVip(context);

            userBaseInfoModel.isSVip = AccountPreferences.isSVip(context);

            userBaseInfoModel.isMVip = AccountPreferences.isMVip(context);

            // Level and score are stored as strings. 1 is passed as the default for level and 0
            // for score.
            userBaseInfoModel.level = ParseUtil.parseInt(AccountPreferences.getLevel(context), 1);
            userBaseInfoModel.score = ParseUtil.parseInt(AccountPreferences.getScore(context), 0);
            userBaseInfoModel.thumbnail = AccountPreferences.getAvatarURL(context);
            userBaseInfoModel.token = AccountPreferences.getLoginToken(context);

            userBaseInfoModel.hasMail = PersonInfoPrefs.hasEmail(context);

            userBaseInfoModel.setSigned(PersonInfoPrefs.isSigned(context));
            userBaseInfoModel.signRecord = PersonInfoPrefs.getSignedRecord(context);



            // Review codes and pending values are read together, so bindData sees a consistent
            // status and value pair.
            userBaseInfoModel.nameStatus = AccountPreferences.getNickNameStatus(context);
            userBaseInfoModel.avatarStatus = AccountPreferences.getAvatarStatus(context);
            userBaseInfoModel.pendingName = AccountPreferences.getPendingNickName(context);
            userBaseInfoModel.pendingAvatar = AccountPreferences.getPendingAvatarURL(context);

        } else {
            // In the logged-out case only these two flags are written. Everything else keeps its
            // initializer, for example nameStatus and avatarStatus 1, level 0 and username null.
            userBaseInfoModel.setSigned(false);
            userBaseInfoModel.setHasMail(false);
        }

        return userBaseInfoModel;
    }


    @Override
    public String toString() {
        // Returns an empty string, so logging an instance shows none of its fields.
        return "";
    }
}
