package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Button;

/** A tap on an app's row, cell or icon acts as the app's button. */
class ButtonPressListener implements View.OnClickListener {

    private final Button button;

    ButtonPressListener(Button button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button != null) {
            button.performClick();
        }
    }
}
