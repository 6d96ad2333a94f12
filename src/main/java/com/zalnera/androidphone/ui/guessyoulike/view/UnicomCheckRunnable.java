/*
 * Shows the ordered tip as a toast when OperatorUtil.isUnicomUser is true and the unordered tip
 * otherwise. Both texts come from UnicomDialogHelper in the view's context.
 * AppUtils.setUdpStatus(false) is then called in either case.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;

class UnicomCheckRunnable implements Runnable {
    final ChannelTextureView view;

    UnicomCheckRunnable(ChannelTextureView v) {
        this.view = v;
    }

    @Override
    public void run() {
        if (OperatorUtil.isUnicomUser(view.getContext()))
            ToastHelper.makeToast(UnicomDialogHelper.getOrderedTip(view.getContext()),
                    view.getContext());
        else
            ToastHelper.makeToast(UnicomDialogHelper.getUnorderedTip(view.getContext()),
                    view.getContext());
        AppUtils.setUdpStatus(false);
    }
}
