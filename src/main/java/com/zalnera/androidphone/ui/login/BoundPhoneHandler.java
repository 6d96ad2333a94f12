/*
 * Runs on the looper of the thread that created it and turns result messages from the bind and
 * send-code threads into changes on BoundPhoneActivity. The codes are 1 bind failed, 2 bind
 * succeeded, 3 code sent, 4 code request failed and 5 picture check code needed. For codes 1 to 4,
 * obj carries the toast text. Messages that arrive after the activity starts finishing are
 * dropped.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.checkcode.CheckCodeActivity;

class BoundPhoneHandler extends Handler {
    final BoundPhoneActivity activity;

    BoundPhoneHandler(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg1) {
        // The worker threads post whatever the activity's state, so this return keeps a closing
        // activity's views untouched.
        if (activity.isFinishing()) return;
        if (msg1.what == 1) {//绑定失败
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            // Concatenating with "" turns a null obj into the text "null" instead of throwing.
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg1.obj + "");
            activity.findViewById(R.id.btn_bd).setEnabled(true);
        } else if (msg1.what == 2) {//绑定成功
            activity.isDone = true;
            AccountManager.reportEvent(activity, "account_binding_phonenum_success");
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg1.obj + "");
            // PhoneBindThread sets thirdPartLoginName to the submitted phone number before
            // sending, so this stores the newly bound number.
            AccountPreferences.setPhone(activity.getApplicationContext(), activity.thirdPartLoginName);
            AccountPreferences.setPhoneBound(activity.getApplicationContext(), true);
            if (AccountPreferences.isThirdPartOrImeiLogin(activity)) {
                // imeiLoginName holds the password typed on the form, set by PhoneBindThread; it
                // is saved as the account password.
                AccountPreferences.putPassword(activity.getApplicationContext(), activity.imeiLoginName);
                LogUtils.debug("july03:setpwd");
            }
            activity.onBackPressed();
        } else if (msg1.what == 3) {//获取短信验证码成功
            activity.findViewById(R.id.btn_bd).setEnabled(true);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.detail_light_gray));
            // 60 * 1000 ms with 1000 ms ticks gives a sixty-second countdown that ticks once per
            // second.
            new BoundPhoneCodeCountDownTimer(this, 60 * 1000, 1000).start();
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg1.obj + "");
        } else if (msg1.what == 4) {
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            activity.getCodeButton.setClickable(true);
            ToastUtil.showShortMsg(activity.getApplicationContext(), msg1.obj + "");
        } else if (msg1.what == 5) {
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            activity.getCodeButton.setClickable(true);
            // The typed phone number and the type extra go to CheckCodeActivity, and its result
            // comes back with request code 0.
            Intent intent = new Intent(activity,
                    CheckCodeActivity.class);
            intent.putExtra("extra_phone_num", activity.phoneEditText.getText().toString());
            intent.putExtra("extra_type", "pptvbd");
            activity.startActivityForResult(intent, 0);
        }
    }
}
