/*
 * Sends a new nickname to the server on a worker thread. On success it re-queries the whole user
 * profile and stores it through AccountManager instead of saving the nickname alone, then sends
 * 39317 so the handler reloads the nickname and closes the editor. On failure it sends 39318 with
 * a message for a toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.LoginRequests;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

class NicknameUpdateTask implements Runnable {
    final PersonalDetailActivity activity;
    final String nickname;

    NicknameUpdateTask(PersonalDetailActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        ApiResponse response = LoginRequests.requestByName(activity.getApplicationContext(), nickname);
        if (response != null && "0".equals(response.errorCode)) {
            UserMessageQuery userQuery = new UserMessageQuery(activity.getApplicationContext());
            AccountManager.updateProfile(activity.getApplicationContext(), userQuery.queryUser());
            activity.handler.sendEmptyMessage(39317);
        } else {
            try {
                // The local text is the default and is replaced by the server's decoded message
                // only when a response exists.
                String msg = activity.getString(R.string.modify_nickname_failed);
                if (response != null) {
                    msg = URLDecoder.decode(response.message, "UTF-8");
                }
                activity.handler.sendMessage(activity.handler.obtainMessage(39318, msg));
            } catch (Exception e) {
                LogUtils.error(e + "", e);
            }
        }
    }
}
