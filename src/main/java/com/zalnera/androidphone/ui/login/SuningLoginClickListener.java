/*
 * Starts single sign-on through an external app when the login button is clicked, or shows a toast
 * if that app's package is not installed.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.zalnera.androidphone.ui.login.sso.SsoAgentFactory;
import com.zalnera.androidphone.utils.AppUtils;

class SuningLoginClickListener implements View.OnClickListener {
    final SuningLoginFragment fragment;
    
    SuningLoginClickListener(SuningLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (!AppUtils.isPackageInstalled(fragment.context, "com.mivaro.mobile.ebuy")) {
            ToastUtil.showShortMsg(fragment.context, "你未安装苏宁易购");
        } else {
            // A click event is reported before the login starts.
            AccountManager.reportEvent(fragment.context, "login_click_suning");
            // The agent and callback are created on the first click and kept on the fragment, so
            // later clicks reuse them.
            if (fragment.ssoAgent == null) {
                fragment.ssoAgent = SsoAgentFactory.create(fragment, SsoAgent.SsoType.SUNING);
            }
            if (fragment.ssoListener == null) {
                fragment.ssoListener = new SsoLoginCallback(fragment);
            }
            fragment.ssoAgent.login(fragment.ssoListener);
        }
    }

}
