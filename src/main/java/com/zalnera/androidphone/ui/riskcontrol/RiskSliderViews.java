/*
 * Finds the slider control in the inflated layout, and it must be created after inflation for the
 * lookup to succeed.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.view.View;

import com.example.slidingdraglayout.SlidingButtonLayout;
import com.zalnera.androidpad.R;

class RiskSliderViews {

    public RiskSliderViews(View view) {
        dragButton = (SlidingButtonLayout) view.findViewById(R.id.risk_control_slider);
    }

    SlidingButtonLayout dragButton;
}
