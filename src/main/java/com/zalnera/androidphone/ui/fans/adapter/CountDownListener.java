/*
 * Countdown callback created for each not-started row by LiveListAdapter. When the timer finishes,
 * it redraws the whole list and passes the row's position to the adapter's item-finish listener,
 * if one is set.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.views.CountDownCallback;

class CountDownListener implements CountDownCallback {
    final LiveListAdapter adapter;
    final int position;

    CountDownListener(LiveListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFinish() {
        LogUtils.debug("devuser fans --> count down finish");
        adapter.notifyDataSetChanged();
        if (adapter.positionListener != null) {
            adapter.positionListener.onItemFinished(position);
        }
    }

    @Override
    public void onTick(long millis) {

    }
}
