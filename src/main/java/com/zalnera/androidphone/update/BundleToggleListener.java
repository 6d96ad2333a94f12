package com.zalnera.androidphone.update;

import android.view.View;
import android.widget.ToggleButton;

/** A tap anywhere on the bundled-app row turns its check on or off. */
class BundleToggleListener implements View.OnClickListener {
    final ToggleButton checkBox;

    BundleToggleListener(ToggleButton checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
