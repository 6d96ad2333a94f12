/*
 * Shows a dialog-sized screen for binding an email address to the account. onCreate inflates the
 * layout at the user-center menu width and hands this activity to a text watcher, a clear-button
 * listener and a bind-button listener. submitEmail shows the progress bar and runs a
 * BindMailRequest on a background thread, whose results reach the screen through the handler.
 * showTipDialog builds its message from the email field, and onBackPressed returns the isDone flag
 * to the caller.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.user.BindMailRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

public class BoundMailActivity extends BaseActivity {

    EditText         emailEditText, passwordEditText;

    /**
     * Starts empty and no method in this class writes it, so showTipDialog formats whatever value
     * the helper classes have stored by then.
     */
    String           email      = "";
    TextView         emailTips  = null;

    View             emailClearButton;
    Button           bindButton;

    /**
     * Sent back to the caller as the "isDone" extra; it stays false unless something outside these
     * methods sets it.
     */
    boolean          isDone     = false;

    /**
     * Built at field initialisation and bound to this activity, so it exists before onCreate runs.
     */
    Handler          handler    = new BoundMailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        DialogTitleBar titleBar = (DialogTitleBar) findViewById(R.id.title_bar);
        titleBar.setText(R.string.bd_mail);

        passwordEditText = (EditText) findViewById(R.id.password_et);
        emailEditText = (EditText) findViewById(R.id.email_et);

        emailTips = (TextView) findViewById(R.id.email_tips);
        bindButton = (Button) findViewById(R.id.btn_bd);

        emailClearButton = findViewById(R.id.email_clear);

        emailEditText.addTextChangedListener(new BoundMailTextWatcher(this));
        emailClearButton.setOnClickListener(new ClearEmailClickListener(this));

        bindButton.setOnClickListener(new MailBindClickListener(this));

    }

    /**
     * Must run before the findViewById calls in onCreate, since every view they look up comes from
     * this inflated layout; width is the menu width and height wraps content.
     */
    private void initLayout() {
        int menuWidth = UserCenterUtils.getMenuWidth(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(this, R.layout.bound_email, null), params);
    }

    /**
     * The progress bar is made visible before the thread starts, and nothing in this class hides
     * it again.
     */
    final void submitEmail(final BindMailRequest request) {
        this.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        MailBindThread t = new MailBindThread(this, request);
        t.start();
    }

    /**
     * The bundle keys configure SimpleDialog; the content formats bd_mail_tip2 with the current
     * email value.
     */
    final void showTipDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_touch_out_side", true);
        bundle.putBoolean("cancel", false);
        bundle.putString("title", "验证邮箱");
        bundle.putString("content", getString(R.string.bd_mail_tip2, email));

        SimpleDialog dialog = new SimpleDialog(this, null, bundle);

        dialog.show();
    }

    /**
     * The result code is RESULT_OK even when nothing was bound, so the caller must read the isDone
     * extra to learn the outcome.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isDone", isDone);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

}
