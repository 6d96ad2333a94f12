/*
 * Shows the ordered tip as a toast in the view's context, without the user check or the
 * setUdpStatus call that UnicomCheckRunnable makes.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

class UnicomShowRunnable implements Runnable {
    final ChannelTextureView view;

    UnicomShowRunnable(ChannelTextureView v) {
        this.view = v;
    }

    @Override
    public void run() {
        ToastHelper.makeToast(UnicomDialogHelper.getOrderedTip(view.getContext()),
                view.getContext());
    }
}
