/*
 * Handles the request for an SMS code. Clicks are ignored while a countdown is still running.
 * Otherwise the phone field is checked for emptiness and then for format; on failure it gets focus
 * and a toast appears. A valid number is passed to requestAuthCode together with 1.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class RegisterNextClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        // 验证手机号是否存在
        if (activity.countdownTimer != null && !activity.countdownTimer.isFinished()) {
            return;
        }
        // Toasts use the application context rather than the activity.
        Context appContext = activity.getApplicationContext();
        if (TextUtils.isEmpty(activity.phoneField.getText())) {
            activity.phoneField.requestFocus();
            ToastUtil.showShortMsg(appContext, R.string.reg_hint_num);
        } else if (!activity.isPhoneValid()) {
            activity.phoneField.requestFocus();
            ToastUtil.showShortMsg(appContext, R.string.err_phone_format);
        } else {
            activity.requestAuthCode(activity.phoneField.getText().toString(), 1);
        }
    }
}
