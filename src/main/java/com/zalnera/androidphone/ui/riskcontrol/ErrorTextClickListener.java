/*
 * Forwards a click to the error text, whose listener reloads the captcha image with the current
 * uuid.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.view.View;

class ErrorTextClickListener implements View.OnClickListener {

    final RiskImageLayout layout;

    ErrorTextClickListener(RiskImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.views.errorText.performClick();
    }

}
