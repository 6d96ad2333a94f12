/*
 * Reloads the captcha image by calling setUuid again with the layout's current uuid, which
 * downloads a fresh image.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final RiskImageLayout layout;

    RefreshClickListener(RiskImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setUuid(layout.uuid);
    }

}
