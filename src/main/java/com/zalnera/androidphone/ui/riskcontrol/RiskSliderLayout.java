/*
 * Shows a slider step in which the drag result becomes the code. The uuid is only stored, because
 * nothing is loaded for it.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidpad.R;

public class RiskSliderLayout extends RiskLayout {

    private RiskSliderViews views;

    public RiskSliderLayout(Context context) {
        this(context, null);
    }

    public RiskSliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.risk_control_slider, this);
        views = new RiskSliderViews(this);
        views.dragButton.setDragFlag(true);
        // When a drag finishes, the listener writes the code reported by the slider into this
        // layout.
        views.dragButton.setOnFinshDragListener(new SliderDragListener(this));
        views.dragButton.reset();
    }

    @Override
    public void reset() {
        // With code cleared, verify reports a missing code until the slider is dragged again.
        code = "";
        views.dragButton.reset();
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
