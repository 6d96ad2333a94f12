package com.zalnera.androidphone.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.login.RegisterActivity;

/**
 * The sign-in (or registration) screen's go-between: AuthManager starts it with a request code,
 * it opens the sign-in screen for a result and hands the result to AuthManager, which answers the
 * listener that asked (or the screen that started it) and closes it.
 */
public class AuthAssitActivity extends Activity {

    private static final int AUTH_REQUEST = 1;

    private static AuthManager authManager;

    private int requestCode;

    private boolean register;

    static void setAuthManager(AuthManager manager) {
        authManager = manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(AuthManager.requestCodeKey, 0);
        register = intent.getBooleanExtra(AuthManager.registerKey, false);
        if (savedInstanceState == null) {
            Intent target = new Intent(this, register ? RegisterActivity.class : LoginActivity.class);
            if (intent.getExtras() != null) {
                target.putExtras(intent.getExtras());
            }
            startActivityForResult(target, AUTH_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code != AUTH_REQUEST) {
            return;
        }
        if (data == null) {
            data = new Intent();
        }
        if (register) {
            data.putExtra(AuthManager.registerKey, true);
        }
        AuthManager manager = authManager != null ? authManager : AuthManager.getInstance();
        manager.onAuthResult(this, requestCode, resultCode, data);
    }
}
