/*
 * Shows an account upgrade prompt built from an AccountUpgrade passed in the launching intent, and
 * sends the user to a web page whose address is the prompt's alertURL plus login and device
 * parameters. The upgrade button opens that page for result with request code 100, and a cancel
 * result from it is routed to onBackPressed. A new intent delivered to this activity is treated as
 * completion: it queues UpgradeCheckTask and then finishes. The force flag both hides the close
 * button and makes back presses do nothing, so a forced prompt cannot be dismissed by the close
 * button or the back key.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AccountUpgradeActivity extends BaseActivity {
    /**
     * Copied from the upgrade info in onCreate; it stays false if onCreate finishes early, which
     * leaves back navigation enabled.
     */
    private boolean forceUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_upgrade);
        if (getIntent() == null) {
            finish();
        } else {
            AccountUpgrade upgradeInfo = (AccountUpgrade) getIntent().getSerializableExtra("extra_account_upgrade_info");
            // Without an alert URL there is nothing for the button to open, so the prompt closes
            // at once; finish still reports RESULT_OK.
            if (upgradeInfo == null || TextUtils.isEmpty(upgradeInfo.alertURL)) {
                finish();
            } else {
                TextView upgradeInfoTextView = (TextView) findViewById(R.id.upgrade_info_content);
                String upgradeContent = TextUtils.isEmpty(upgradeInfo.alertContent) ? "恭喜您获得了一次账号升级机会！" : upgradeInfo.alertContent;
                upgradeInfoTextView.setText(upgradeContent + " ");
                forceUpgrade = upgradeInfo.force;
                String upgradeUrl = buildUpgradeUrl(this, upgradeInfo);
                findViewById(R.id.upgrade_info_btn).setOnClickListener(new AccountUpgradeButtonListener(this, upgradeUrl));
                if (forceUpgrade) {
                    findViewById(R.id.upgrade_info_close).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.upgrade_info_close).setOnClickListener(new CloseButtonListener(this));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 升级成功, 刷新账号信息
        LogUtils.error("jdoe account upgrade success ==> ");
        // Runs off the main thread, and the task keeps a reference to this activity for preference
        // reads even after finish.
        ThreadPool.add(new UpgradeCheckTask(this));
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code AccountUpgradeButtonListener uses; when forceUpgrade is true the
        // onBackPressed call does nothing and the prompt stays open.
        if (requestCode == 100) {
            LogUtils.error("jdoe account upgrade cancel ==> ");
            // 用户取消升级, 返回
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (!forceUpgrade) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every exit, including the early ones in onCreate, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    private static String buildUpgradeUrl(Context context, AccountUpgrade upgradeInfo) {
        String url = "";
        if (context == null || upgradeInfo == null) {
            return url;
        }
        String alertURL = upgradeInfo.alertURL;
        if (!TextUtils.isEmpty(alertURL)) {
            // Example: an alert URL with no query gets '?token=…' appended, while one that already
            // holds '?a=1' gets '&token=…'.
            alertURL += alertURL.contains("?") ? "&" : "?";
            String token = AccountPreferences.getLoginToken(context);
            // The stored token is appended as read, unlike the encoded values that follow.
            alertURL += "token=" + token;
            // A null value is sent as an empty parameter. If any encode throws, the parameters
            // added so far are kept and the rest are dropped.
            try {
                alertURL += "&username=" + encodeOrEmpty(AccountPreferences.getUsername(context));
                alertURL += "&extBusRef=" + encodeOrEmpty(upgradeInfo.ppid);
                alertURL += "&ip=" + encodeOrEmpty(upgradeInfo.ip);
                alertURL += "&deviceId=" + encodeOrEmpty(upgradeInfo.deviceId);
                alertURL += "&channel=" + URLEncoder.encode("208000603027", "UTF-8");
                alertURL += "&sceneFlag=" + URLEncoder.encode("2", "UTF-8");
                alertURL += "&targetUrl=" + URLEncoder.encode("demoapp://page/usercenter/accountupgrade", "UTF-8");
                alertURL += "&upgradeSource=1";
                // The boolean is appended as the text true or false.
                alertURL += "&isUpdate=" + upgradeInfo.force;
            } catch (Exception e) {
            }
            url = alertURL;
        }
        return url;
    }

    private static String encodeOrEmpty(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
