/*
 * Starts QQ single sign-on when clicked. It shows the host's progress indicator, reports a click
 * event, creates a QQ SsoAgent and calls login with the supplied callback. The agent is stored in
 * the fragment before login so that later results can be routed to the same instance.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;
import com.zalnera.androidphone.ui.login.sso.SsoAgentFactory;
import com.zalnera.androidphone.ui.login.sso.SsoCallback;

class QqLoginClickListener implements View.OnClickListener {

    final PptvLoginFragment fragment;
    final SsoCallback ssoCallback;

    QqLoginClickListener(PptvLoginFragment fragment, SsoCallback callback) {
        this.fragment = fragment;
        ssoCallback = callback;
    }

    @Override
    public void onClick(View view) {
        fragment.showHostProgress(true, "正在启动QQ...");
        AccountManager.reportEvent(fragment.context, "login_click_qq");
        // Replaces any agent left from an earlier login attempt.
        fragment.ssoAgent = SsoAgentFactory.create(fragment.activity, SsoType.QQ);
        fragment.ssoAgent.login(ssoCallback);
    }
}
