/*
 * Listens for the login-from-Weixin broadcast and forwards it to the fragment's agent as an
 * activity result with request code 785 and RESULT_OK. It forwards only when the action matches,
 * the "from" extra is "oauth", the app type is Weixin, a data bundle is present and the current
 * agent is a WeixinSsoAgent. Every other broadcast is ignored.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.sso.SsoAgent.SsoType;
import com.zalnera.androidphone.ui.login.sso.WeixinSsoAgent;

class WeixinLoginReceiver extends BroadcastReceiver {

    final PptvLoginFragment fragment;

    WeixinLoginReceiver(PptvLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && "com.zalnera.androidphone.action.ACTION_LOGIN_FROM_WEIXIN".equals(intent.getAction())) {
            LogUtils.error("jdoe login from weixin  => " + intent);

            String from = intent.getStringExtra("_extra_from_");
            String apptype = intent.getStringExtra("_extra_apptype_");
            // The constants are on the left of equals, so missing extras compare as false instead
            // of throwing.
            if ("oauth".equals(from) && SsoType.WEIXIN.getName().equals(apptype)) {
                if (intent.getBundleExtra("_extra_data_") != null) {
                    // If another login has since replaced the agent with a non-Weixin one, the
                    // result is dropped.
                    if (fragment.ssoAgent instanceof WeixinSsoAgent) {
                        // hand the WeChat auth result to the WeChat agent as an activity result
                        fragment.ssoAgent.onActivityResult(785, Activity.RESULT_OK, intent);
                    }
                }
            }
        }
    }
}
