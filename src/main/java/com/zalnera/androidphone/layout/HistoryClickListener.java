/*
 * Click handler that starts playback of the history entry currently held by the tips view, using
 * the view's own context.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.ui.history.VideoHistoryUtils;

class HistoryClickListener implements View.OnClickListener {

    final TipsView tipsView;

    HistoryClickListener(TipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View v) {
        VideoHistoryUtils.playFromHistory(tipsView.context, tipsView.data);
    }

}
