/*
 * Runs off the UI thread to send profile changes from the info editing screen and reports through
 * activity.handler2. Only non-empty fields, and a gender of zero or more, go into the
 * ProfileChanges request, together with the stored username and login token. A response code of
 * "0" leads to message 259 with a refreshed User patched with the sent birthday and gender. Any
 * other outcome leads to message 258 with an error text.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.ModifyProfileRequest;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

class ProfileSaveTask implements Runnable {

    final RegisterInfoEditActivity activity;
    final String nickname;
    final String birthday;
    final int gender;
    
    ProfileSaveTask(RegisterInfoEditActivity activity, String nickname, String birthday, int gender) {
        this.activity = activity;
        this.nickname = nickname;
        this.birthday = birthday;
        this.gender = gender;
    }
    
    @Override
    public void run() {
        ProfileChanges requestLoading = new ProfileChanges(activity.getApplicationContext());
        // Empty values are left out, so unchanged fields are not sent.
        if (!TextUtils.isEmpty(nickname)) {
            requestLoading.nickname = nickname;
        }
        
        if (!TextUtils.isEmpty(birthday)) {
            requestLoading.birthday = birthday;
        }
        
        // -1 means no gender was chosen; a key of 2, for example, is sent as the text "2".
        if (gender >= 0) {
            requestLoading.gender = gender + "";
        }
        
        // The region picker stores its province in activity.nickName and its street in
        // activity.birthdayText; these fill province and city here.
        if (!TextUtils.isEmpty(activity.nickName)) {
            requestLoading.province = activity.nickName;
        }
        
        if (!TextUtils.isEmpty(activity.birthdayText)) {
            requestLoading.city = activity.birthdayText;
        }
        
        requestLoading.username = AccountPreferences.getUsername(activity);
        requestLoading.token = AccountPreferences.getLoginToken(activity);
        ApiResponse reponse = null;
        try {
            reponse = new ModifyProfileRequest(requestLoading).execute();
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        Message msg = activity.handler2.obtainMessage();
        if (reponse != null && "0".equals(reponse.code)) {
            
            User newProfile = new UserMessageQuery(activity.getApplicationContext()).queryUser();
            // The values just sent overwrite the queried profile's birthday and gender, so the
            // handler stores them.
            if (newProfile != null) {
                if (!TextUtils.isEmpty(birthday)) {
                    newProfile.birthday = birthday;
                }
                
                if (gender >= 0) {
                    newProfile.gender = gender + "";
                }
            }
            
            msg.what = 259;
            msg.obj = newProfile;
            activity.handler2.sendMessage(msg);
        } else {
            try {
                // The failure text is the URL-decoded server message, or a fixed text when there
                // was no response.
                msg.obj = reponse != null ? URLDecoder.decode(reponse.message, "UTF-8") : "修改用户信息失败";
            } catch (Exception e1) {
                LogUtils.error("" + e1, e1);
            }
            msg.what = 258;
            activity.handler2.sendMessage(msg);
        }
    }

}
