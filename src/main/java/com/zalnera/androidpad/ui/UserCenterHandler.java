package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

/**
 * The user centre's messages: the user's points loaded (shown while someone is signed in), the
 * check-in tip loaded (obj: its text), no network for a cloud sync (a toast).
 */
class UserCenterHandler extends Handler {

    /** The same codes as UserCenterActivity's. */
    static final int USERINFO_DOWNLOADED = 39314;
    static final int CREDIT_LOADED = 39315;
    static final int NETWORK_INVALID = 39316;

    private final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case USERINFO_DOWNLOADED:
                if (UserSession.isLoggedIn(activity)) {
                    activity.creditText.setText(String.valueOf(activity.score));
                    activity.moneyText.setText(String.valueOf(activity.money));
                }
                break;
            case CREDIT_LOADED:
                if (UserSession.isLoggedIn(activity)) {
                    activity.signText.setText((String) msg.obj);
                }
                break;
            case NETWORK_INVALID:
                Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
