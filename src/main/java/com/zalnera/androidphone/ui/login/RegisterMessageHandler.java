/*
 * Drives the registration screen from messages posted to the UI thread, keeping RegisterActivity
 * only through a weak reference. Messages are dropped once the activity is gone or finishing. The
 * message codes cover sending the registration code, a required check code, registration failure
 * and success, retrying after the check code, and already-registered prompts. After a success it
 * starts an automatic login whose result goes to AutoLoginAuthListener, built with this handler
 * and the original message.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.checkcode.CheckCodeActivity;

import java.lang.ref.WeakReference;

class RegisterMessageHandler extends Handler {

    /**
     * Weak so that queued messages do not keep a closed activity alive.
     */
    WeakReference<RegisterActivity> activityRef = null;

    public RegisterMessageHandler(RegisterActivity activity) {
        activityRef = new WeakReference<RegisterActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // This guard applies to every message; the later activityRef.get() calls in the same call
        // rely on it.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        switch (msg.what) {
            // 257: the code was sent; start the resend countdown and grey out the code button.
            case 257:
                activityRef.get().startCountdown();
                activityRef.get().getCodeButton.setEnabled(false);
                ToastUtil.showShortMsg(activityRef.get(), "" + msg.obj);
                activityRef.get().getCodeButton.setTextColor(activityRef.get().getResources().getColor(R.color.detail_light_gray));
                break;
            // 258: sending failed; re-enable the button in its normal color and show the reason.
            case 258:
                activityRef.get().getCodeButton.setEnabled(true);
                ToastUtil.showShortMsg(activityRef.get(), "" + msg.obj);
                activityRef.get().getCodeButton.setTextColor(activityRef.get().getResources().getColor(R.color.blue_default_pad));
                break;
            // 259: a check code is needed first; CheckCodeActivity returns under request code 403.
            case 259:
                activityRef.get().getCodeButton.setEnabled(true);
                Intent intent = new Intent(activityRef.get(), CheckCodeActivity.class);
                activityRef.get().startActivityForResult(intent, 403);
                break;
            case 260:
                activityRef.get().progressLayout.setVisibility(View.GONE);
                // A null or empty reason falls back to the generic registration failure text.
                if (msg.obj == null || TextUtils.isEmpty("" + msg.obj)) {
                    msg.obj = activityRef.get().getString(R.string.registry_failure);
                }
                ToastUtil.showShortMsg(activityRef.get(), "" + msg.obj);
                break;
            // 261 passes isLogin false, so a successful login finishes this activity with
            // RESULT_OK instead of showing RegisterSuccessActivity.
            case 261:
                activityRef.get().showProgress(true, "注册成功，正在登录");
                autoLogin(msg, false);
                break;
            case 262:
                ToastUtil.showShortMsg(activityRef.get(), (String) msg.obj);
                break;
            case 263:
                // arg1 picks the step to repeat: 0 registers again and 1 sends the code again;
                // other values do nothing.
                if (msg.arg1 == 0) {
                    activityRef.get().doRegister();
                } else if (1 == msg.arg1) {
                    activityRef.get().sendRegisterCode();
                }
                break;
            case 264:
                // Messages 264 and 265 both show a prompt that the phone is already registered,
                // with dialog type 1 and 0 respectively.
                activityRef.get().showConfirmDialog("手机号已在苏宁易购注册，可直接登录", 1);
                break;
            case 265:
                activityRef.get().showConfirmDialog("手机号已在PP视频注册，可直接登录", 0);
                break;
            case 272:
                // 272 passes isLogin true, so a successful login opens RegisterSuccessActivity.
                autoLogin(msg, true);
                break;
        }
    }

    /**
     * Reads the phone, password and registration type from the message's bundle, stores the phone
     * as the login name, and starts the automatic login; without a bundle, the name and password
     * stay empty.
     */
    private void autoLogin(Message msg, boolean isLogin) {
        // Clears the phone kept on RegisterActivity before logging in.
        RegisterActivity.savedPhone = "";
        String savedName = "";
        String savePassword = "";
        UserType loginType = UserType.PPTV;
        if (msg.obj instanceof Bundle) {
            savedName = ((Bundle)msg.obj).getString("extra_register_phone");
            savePassword = ((Bundle)msg.obj).getString("extra_register_password");
            int registType = ((Bundle)msg.obj).getInt("extra_register_ok_type");
            // Types 0, 1 and 2 select the alternative UserType. Because getInt returns 0 for a
            // missing key, a bundle without a type also selects it, and only other values keep the
            // default.
            if (registType == 0 
                    || registType == 1
                    || registType == 2) {
                loginType = UserType.SUNING;
            }
            
            LogUtils.info("jdoe register ok , type is " + loginType + "," + registType);
        }
        AccountPreferences.putLoginName(activityRef.get(), savedName);
        PPTVAuth.autoLogin(activityRef.get(), savedName , savePassword, loginType, new AutoLoginAuthListener(this, msg, isLogin));
    }
}
