/*
 * Shows a toast whose text depends on whether OperatorUtil counts the current user as ordered,
 * choosing the ordered or the unordered tip from UnicomDialogHelper. It then clears the UDP status
 * in AppUtils.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;

class NetworkTipRunnable implements Runnable {
    final ChannelVideoView view;

    NetworkTipRunnable(ChannelVideoView v) {
        view = v;
    }

    @Override
    public void run() {
        if (OperatorUtil.isOrderedUser(view.getContext()))
            ToastHelper.makeToast(UnicomDialogHelper.getOrderedTip(view.getContext()), view.getContext());
        else
            ToastHelper.makeToast(UnicomDialogHelper.getUnorderedTip(view.getContext()), view.getContext());
        // Cleared on every run, whichever tip was shown.
        AppUtils.setUdpStatus(false);
    }
}
