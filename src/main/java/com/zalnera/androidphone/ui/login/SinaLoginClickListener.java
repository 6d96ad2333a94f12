/*
 * Reports the Sina click event and hands the login to the fragment's startOAuthLogin with the SINA
 * type. Unlike the QQ and Weixin listeners, it does not create an SsoAgent itself.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;

class SinaLoginClickListener implements View.OnClickListener {

    final PptvLoginFragment fragment;

    SinaLoginClickListener(PptvLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountManager.reportEvent(fragment.context, "login_click_sina");
        fragment.startOAuthLogin(SsoType.SINA);
    }
}
