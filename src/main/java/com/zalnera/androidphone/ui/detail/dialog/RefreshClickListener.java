/*
 * Starts a device-list refresh. It spins the refresh button, shows the loading text and starts a
 * thread that calls refreshDevices back on the main thread two seconds later.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zalnera.androidpad.R;

class RefreshClickListener implements View.OnClickListener {
    final RenderDeviceDialog dialog;

    RefreshClickListener(RenderDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // refreshing stays true until refreshDevices resets it, so clicks during the wait are
        // ignored.
        if (dialog.refreshing) {
            return;
        }
        dialog.refreshing = true;
        // The rotation animation is loaded once and kept on the dialog for later refreshes.
        if (dialog.refreshAnimation == null) {
            dialog.refreshAnimation =
                    AnimationUtils.loadAnimation(dialog.context,
                            R.anim.refresh_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            dialog.refreshAnimation.setInterpolator(lin);
        }
        dialog.refreshButton.startAnimation(dialog.refreshAnimation);
        dialog.emptyView.setText(dialog.context.getText(R.string.detail_loading_dlna_devices));
        //延迟刷新
        new Thread(new RefreshDelayTask(this)).start();
    }
}
