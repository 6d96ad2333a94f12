/*
 * On confirm, it opens LoginActivity on the given tab, prefilled with the trimmed phone number
 * from the registration form, and then finishes the registration activity. Cancel does nothing.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;

import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;

class RegisterDialogListener implements OnCustomDialogListener {

    final RegisterActivity activity;
    final int loginTab;

    RegisterDialogListener(RegisterActivity ra, int loginTab) {
        activity = ra;
        this.loginTab = loginTab;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, LoginActivity.class);// 跳转到登录页面
        // Together with SINGLE_TOP, this means that if a LoginActivity is already in the task, the
        // activities above it are cleared and the existing instance receives the intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_login_tab", loginTab);
        intent.putExtra("extra_login_phone_number", activity.phoneField.getText().toString().trim());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
