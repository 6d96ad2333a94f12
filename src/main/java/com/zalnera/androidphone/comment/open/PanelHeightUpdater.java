/*
 * Runnable that resizes a PanelLayout to the panel height computed by KeyboardUtil; PanelLayout
 * posts it, so the change is applied on a later pass of the UI thread's message loop.
 */
package com.zalnera.androidphone.comment.open;

import android.view.ViewGroup;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class PanelHeightUpdater implements Runnable {
    final PanelLayout panel;

    PanelHeightUpdater(PanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params == null) {
            // Before the panel has layout params, new ones are created with full width; otherwise
            // only the height changes, keeping the existing params object and its other fields.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KeyboardUtil.getPanelHeight(panel.getContext()));
        } else {
            params.height = KeyboardUtil.getPanelHeight(panel.getContext());
        }
        panel.setLayoutParams(params);
    }
}
