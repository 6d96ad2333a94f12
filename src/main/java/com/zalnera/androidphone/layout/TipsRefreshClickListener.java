/*
 * Click handler that hides the tips view through the handler.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class TipsRefreshClickListener implements View.OnClickListener {

    final TipsView tipsView;

    TipsRefreshClickListener(TipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        // Any pending hide is removed first, so only one hide message is queued.
        tipsView.handler.removeMessages(2);
        tipsView.handler.sendEmptyMessage(2);
    }

}
