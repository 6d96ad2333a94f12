/*
 * Copies the code reported when a slider drag finishes into the layout, where verify later reads
 * it.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import com.example.slidingdraglayout.OnFinishDragListener;

class SliderDragListener implements OnFinishDragListener {
    final RiskSliderLayout layout;

    SliderDragListener(RiskSliderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFinishDrag(String code) {
        layout.code = code;
    }

}
