/*
 * Starts Weixin sign-on when clicked. It reports a click event, creates a Weixin SsoAgent, stores
 * it in the fragment and calls login. The stored agent is what WeixinLoginReceiver later checks
 * for, so the broadcast result can only reach an agent created here. No progress indicator is
 * shown, unlike the QQ listener.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;
import com.zalnera.androidphone.ui.login.sso.SsoAgentFactory;
import com.zalnera.androidphone.ui.login.sso.SsoCallback;

class WeixinLoginClickListener implements View.OnClickListener {


    final PptvLoginFragment fragment;
    final SsoCallback ssoCallback;

    WeixinLoginClickListener(PptvLoginFragment fragment, SsoCallback callback) {
        this.fragment = fragment;
        ssoCallback = callback;
    }

    @Override
    public void onClick(View view) {
        AccountManager.reportEvent(fragment.context, "login_click_wx");
        fragment.ssoAgent = SsoAgentFactory.create(fragment.activity, SsoType.WEIXIN);
        fragment.ssoAgent.login(ssoCallback);
    }
}
