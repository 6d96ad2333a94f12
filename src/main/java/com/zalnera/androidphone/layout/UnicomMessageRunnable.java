/*
 * Shows the ordered-user tip from UnicomDialogHelper as a toast, without the ordered-user check
 * that NetworkTipRunnable makes.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

class UnicomMessageRunnable implements Runnable {
    final ChannelVideoView view;

    UnicomMessageRunnable(ChannelVideoView v) {
        view = v;
    }

    @Override
    public void run() {
        ToastHelper.makeToast(UnicomDialogHelper.getOrderedTip(view.getContext()), view.getContext());
    }
}
