/*
 * Turns seek bar progress into screen brightness. It applies the value first to the settings
 * dialog's window, then to the Activity's window when the controller's context is an Activity.
 * Touch start and stop do nothing, and nothing is stored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerDialogs owner;

    BrightnessSeekBarListener(PlayerDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress below 10 is raised to 10, so 5 becomes 10 and gives 10 / 255 ≈ 0.039, while the
        // top value 255 gives 1.0.
        if (progress < 10)
            progress = 10;// minimum brightness
        WindowManager.LayoutParams params = owner.settingsDialog.getWindow().getAttributes();
        params.screenBrightness = progress / 255.0f;
        owner.settingsDialog.getWindow().setAttributes(params);
        if (owner.controller.context instanceof Activity) {
            WindowManager.LayoutParams activityParams = ((Activity) owner.controller.context).getWindow().getAttributes();
            activityParams.screenBrightness = params.screenBrightness;
            ((Activity) owner.controller.context).getWindow().setAttributes(activityParams);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
