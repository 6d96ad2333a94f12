/*
 * Main-thread handler for the main activity that dispatches on message codes. 39319 calls onReady,
 * 39318 shows the reward dialog, and 39321 opens the category web page; other codes are ignored.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.coins.SendCoinsDialog;

class MainHandler extends Handler {

    final MainFragmentActivity mainActivity;

    MainHandler(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 39319:
                this.mainActivity.onReady();
                break;

            // show the reward dialog, msg.obj holds its text
            case 39318:
                // The reward dialog is skipped once the saved preference says it was shown, and
                // also while a previous dialog is still visible. After showing it, the flag is
                // saved so later messages do nothing.
                if ( !AccountPreferences.isShowSendqCoinsDialog(this.mainActivity)) {
                    if (null == this.mainActivity.dialog || !this.mainActivity.dialog.isShowing()) {
                        // msg.obj must be a String, as SendqCoinsCheckRunnable posts; another type
                        // would fail the cast.
                        this.mainActivity.dialog = new SendCoinsDialog(this.mainActivity,
                                R.style.reward_dialog_style, (String)msg.obj);
                        this.mainActivity.dialog.show();
                        AccountPreferences.saveHaveSendqCoinsDialog(this.mainActivity);
                    }
                }
                break;
            case 39321:
                this.mainActivity.openCategoryWeb();
		break;
            default:
                break;
        }
    }

}
