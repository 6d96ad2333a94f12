/*
 * Checks whether a VIP bubble should be shown for the given flag and key, and if so fetches it and
 * hands off to the fragment's handler. It writes the item and the countdown start into the
 * fragment, then posts message 3001 so the handler loads the image.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AdItem;

class BubbleCheckRunnable implements Runnable {

    final ChannelRecommendFragment fragment;
    final boolean bubbleFlag;
    final String bubbleKey;

    BubbleCheckRunnable(ChannelRecommendFragment fragment, boolean bubbleFlag, String bubbleKey) {
        this.fragment = fragment;
        this.bubbleFlag = bubbleFlag;
        this.bubbleKey = bubbleKey;
    }

    @Override
    public void run() {
        boolean flag = DataService.get(fragment.context).isNeedBubble(fragment.context, bubbleFlag, bubbleKey);
        if (flag) {
            AdItem item = DataService.get(fragment.context).getBubbleInfo(fragment.context, bubbleFlag, bubbleKey);
            // The item is kept only when it is non-null, has a link URL and reports itself valid;
            // otherwise nothing is posted and the fragment state stays as it was.
            if (item != null && !TextUtils.isEmpty(item.getLinkUrl()) && item.isValid()) {
                // 15 is the countdown start that RecommendHandlerCallback decrements once per 3003
                // message.
                fragment.vipBubbleCount = 15;
                fragment.vipBubbleInfo = item;
                fragment.handler.sendEmptyMessage(3001);
            }
        }
    }
}
