/*
 * Shows a dialog-sized screen for binding a phone number to the account. The get-code button calls
 * submitPhone, which checks the trimmed number and runs UsernameExistTask with a callback.
 * requestCode starts SendCodeThread to send the code. A result for request code 0 with RESULT_OK
 * enables the bind button and locks the get-code button behind a 60-second countdown. The password
 * hint depends on whether the account signed in through a third party or by IMEI.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

public class BoundPhoneActivity extends BaseActivity {

    /**
     * In this multi-declarator only passwordField has the explicit null initialiser; the other two
     * fields default to null anyway.
     */
    EditText         phoneEditText, codeEditText, passwordField = null;
    TextView         getCodeButton;
    ImageView        passwordShowButton;

    String           thirdPartLoginName;

    String           imeiLoginName;

    /**
     * Created at field initialisation and passed this activity before onCreate has built any
     * views.
     */
    private View.OnClickListener getCodeListener = new PhoneCodeClickListener(this);

    /**
     * Bound to this activity at construction, like the listener above.
     */
    Handler          handler                     = new BoundPhoneHandler(this);

    /**
     * Returned to the caller in onBackPressed; no method in this class sets it.
     */
    boolean          isDone                      = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        DialogTitleBar titleBar = (DialogTitleBar) findViewById(R.id.title_bar);
        titleBar.setText(R.string.bd_phone);

        this.phoneEditText = (EditText) findViewById(R.id.input_phone);
        this.codeEditText = (EditText) findViewById(R.id.input_code);
        this.getCodeButton = (TextView) findViewById(R.id.get_code);
        this.getCodeButton.setOnClickListener(this.getCodeListener);

        initPasswordField();

        this.findViewById(R.id.btn_bd).setOnClickListener(new BindSubmitClickListener(this));

    }

    private void initLayout() {
        int menuWidth = UserCenterUtils.getMenuWidth(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(this, R.layout.bound_phone, null), params);
    }

    /**
     * Surrounding whitespace is trimmed first. An empty or all-space number starts no task and
     * instead undoes the busy state: the get-code button becomes clickable again and the progress
     * bar is hidden. Otherwise the existence check runs asynchronously and reports through the
     * callback.
     */
    void submitPhone(UsernameExistCallback callback) {
        String phone = this.phoneEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            new UsernameExistTask(BoundPhoneActivity.this, callback).execute(phone);
        } else {
            this.getCodeButton.setClickable(true);
            this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new thread, and nothing here stops two sends from running at once.
     */
    void requestCode(String phone) {
        SendCodeThread t = new SendCodeThread(this, phone);
        t.start();

    }

    private void initPasswordField() {
        this.passwordField = (EditText) findViewById(R.id.password_field);
        this.passwordShowButton = (ImageView) findViewById(R.id.password_show);
        // Third-party and IMEI accounts get the hint_pass1 text, and every other account is asked
        // for its current password.
        if (AccountPreferences.isThirdPartOrImeiLogin(this)) {
            passwordField.setHint(this.getString(R.string.hint_pass1));
        } else {
            passwordField.setHint(this.getString(R.string.current_pass));
        }

        passwordShowButton.setOnClickListener(new PasswordVisibilityListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK counts. The bind button is enabled, get-code is made
        // unclickable and greyed, and the timer runs 60 * 1000 = 60000 ms in 1000 ms steps, about
        // 60 ticks.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.findViewById(R.id.btn_bd).setEnabled(true);
            this.getCodeButton.setClickable(false);
            this.getCodeButton.setTextColor(this.getResources().getColor(R.color.detail_light_gray));

            PhoneCodeCountDownTimer timer = new PhoneCodeCountDownTimer(this, 60 * 1000L, 1000L);
            timer.start();
        }
    }

    /**
     * As in the mail screen, the result is always RESULT_OK, and isDone tells the caller whether
     * binding finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isDone", isDone);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
