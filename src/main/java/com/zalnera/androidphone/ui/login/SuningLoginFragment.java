/*
 * A LoginFragment variant that returns its own UserType constant and always requires a captcha.
 * When the SSO agent class reports its app as installed, it adds a one-tap login button, and it
 * passes activity results on to the SSO agent.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.zalnera.androidphone.ui.login.sso.SsoCallback;
import com.zalnera.androidphone.ui.login.sso.SuningSsoAgent;

public class SuningLoginFragment extends LoginFragment {
    
    /**
     * Stays null until something assigns it; onActivityResult passes results on only when it is
     * set.
     */
    SsoAgent ssoAgent = null;
    
    SsoCallback ssoListener = null;
    
    @Override
    public void addExtraLoginViews(ViewGroup parent) {
        super.addExtraLoginViews(parent);
        if (SuningSsoAgent.isInstalled(context)) {
            // Inflating with the parent but without attaching lets the layout params resolve;
            // addView then sets full width and wrap-content height itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.thirdlogin_suning_wrapper, parent, false);
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.login_suning).setOnClickListener(new SuningLoginClickListener(this));
        }
    }
    
    @Override
    public UserType getUserType() {
        return UserType.SUNING;
    }
    
    @Override
    public boolean requiresCaptcha() {
        return true;
    }
    
    /**
     * super runs first; the SSO agent then gets every result and can complete an authorization it
     * started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.ssoAgent != null) {
            this.ssoAgent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
