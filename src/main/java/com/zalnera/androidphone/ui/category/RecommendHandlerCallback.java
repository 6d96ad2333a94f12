/*
 * Handles the recommend fragment's bubble messages: 3001 loads the bubble image, and 3003 drives a
 * once-per-second countdown that hides the bubble when it runs out. Other messages return false so
 * default handling applies.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

class RecommendHandlerCallback implements Handler.Callback {

    final ChannelRecommendFragment fragment;

    RecommendHandlerCallback(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3001) {
            fragment.loadVipBubbleImage();
            return true;
        } else if (msg.what == 3003) {
            // Starting from 15, fifteen 3003 ticks decrement the count, and the sixteenth, about
            // 15 s later, hides the bubble.
            if (fragment.vipBubbleCount <= 0) {
                fragment.hideVipBubble();
                return true;
            }
            fragment.vipBubbleCount--;
            fragment.handler.sendEmptyMessageDelayed(3003, 1000);
            return true;
        }
        return false;
    }
}
