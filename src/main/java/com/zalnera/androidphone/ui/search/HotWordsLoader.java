/*
 * Background task that loads hot words for a HotWordsView and reports to its handler by message
 * code: -1 without network, 1 carrying a non-empty list, 0 otherwise. The stored copy is used
 * unless missing or expired; then a network copy replaces it and is saved.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Message;

import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.androidphone.utils.AppUtils;

class HotWordsLoader implements Runnable {

    final HotWordsView hotWordsView;

    HotWordsLoader(HotWordsView hotWordsView) {
        this.hotWordsView = hotWordsView;
    }

    @Override
    public void run() {
        if (!AppUtils.getInstance().isNetworkConnected(hotWordsView.context)) {
            // 无网络连接
            hotWordsView.handler.sendEmptyMessage(-1);
            return;
        }
        HotWords hotWords = hotWordsView.getHotWordsFromFile();
        if (hotWords == null || hotWords.expired()) {
            HotWords newHotWords = hotWordsView.getHotWordsFromNet();
            // If the network fetch returns null, an expired stored copy is still sent on with code
            // 1.
            if (newHotWords != null) {
                // Runs before the swap so the old list, possibly null, is still available for
                // comparison.
                hotWordsView.markOrderChanges(hotWords, newHotWords);
                hotWords = newHotWords;
                hotWordsView.saveHotWords(hotWords);
            }
        }

        if (hotWords != null && hotWords.size() > 0) {

            Message message = hotWordsView.handler.obtainMessage(1, hotWords);
            hotWordsView.handler.sendMessage(message);
        } else {

            hotWordsView.handler.sendEmptyMessage(0);
        }
    }
}
