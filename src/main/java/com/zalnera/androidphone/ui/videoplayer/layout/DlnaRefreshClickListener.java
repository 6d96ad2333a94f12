/*
 * Starts a DLNA device refresh when the refresh controls of a VideoDLNAWidget are clicked. The
 * widget's refreshing flag makes repeated clicks do nothing until the refresh ends. A spinning
 * animation and loading text show progress, and a DlnaRefreshTask runs on a new thread.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.zalnera.androidpad.R;

class DlnaRefreshClickListener implements View.OnClickListener {
    final VideoDLNAWidget widget;

    DlnaRefreshClickListener(VideoDLNAWidget videoDLNAWidget) {
        widget = videoDLNAWidget;
    }

    @Override
    public void onClick(View v) {
        if (!widget.refreshing) {
            widget.refreshing = true;
            // The rotation is loaded once, given linear timing and kept on the widget for later
            // clicks; the widget's updateDeviceList stops it and clears refreshing.
            if (widget.refreshAnimation == null) {
                widget.refreshAnimation = AnimationUtils.loadAnimation(widget.context, R.anim.refresh_rotate);
                widget.refreshAnimation.setInterpolator(new LinearInterpolator());
            }
            widget.refreshButton.startAnimation(widget.refreshAnimation);
            widget.emptyView.setText(widget.context.getText(R.string.detail_loading_dlna_devices));
            new Thread(new DlnaRefreshTask(this)).start();
        }
    }
}
