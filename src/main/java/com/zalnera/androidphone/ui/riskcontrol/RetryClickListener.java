/*
 * Forwards a click to the error text, so tapping the captcha image triggers the same reload.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final RiskImageLayout layout;

    RetryClickListener(RiskImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.views.errorText.performClick();
    }

}
