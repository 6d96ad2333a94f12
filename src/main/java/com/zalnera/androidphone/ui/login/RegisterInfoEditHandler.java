/*
 * Receives results posted by AvatarUploadTask and ProfileSaveTask and applies them on the UI
 * thread for RegisterInfoEditActivity. Messages 32 and 33 report avatar upload success and
 * failure; 258 and 259 report profile save failure and success. Successful results update the
 * stored account profile and preferences. A successful save then leaves the screen through
 * finishOrSkip.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class RegisterInfoEditHandler extends Handler {

    final RegisterInfoEditActivity activity;
    
    RegisterInfoEditHandler(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Each result ends the pending request, so the progress layout is hidden for every
        // message.
        activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        switch (msg.what) {
            case 32:
                // The User may be null when the profile query failed; the avatar is still reloaded
                // and the success toast is still shown.
                if (msg.obj != null && msg.obj instanceof User) {
                    User user = (User) msg.obj;
                    AccountManager.updateProfile(activity.getApplicationContext(), user);
                }
                AccountPreferences.setShowAvatarToast(activity, true);
                activity.loadAvatar();

                ToastUtil.showShortMsg(activity, R.string.modify_avatar_successful);

                break;
            case 33:
                ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
                break;
            case 258:
                ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
                break;
            case 259:
                
                if (msg.obj != null && msg.obj instanceof User) {
                    User user = (User) msg.obj;
                    
                    AccountManager.updateProfile(activity.getApplicationContext(), user);
                    
                    // Each preference is written only for a non-empty field; gender text is parsed
                    // back to an int, so "2" becomes 2.
                    if (!TextUtils.isEmpty(user.nickname)) {
                        AccountPreferences.setShowNickNameToast(activity, true);
                    }
                    
                    if (!TextUtils.isEmpty(user.birthday)) {
                        AccountPreferences.putBirthday(activity.getApplicationContext(), user.birthday);
                    }
                    
                    if (!TextUtils.isEmpty(user.gender)) {
                        AccountPreferences.putGender(activity.getApplicationContext(), ParseUtil.parseInt(user.gender));
                    }
                }
                // The screen is left even when the returned object is not a User.
                activity.finishOrSkip();
                break;
            default:
                break;
        }
    }

}
