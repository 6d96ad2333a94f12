/*
 * Handles a click on one emotion cell by passing the item's code to the layout's
 * emojiClickListener, and does nothing when either the listener or the item is null.
 */
package com.zalnera.androidphone.emotion.ui;

import android.view.View;

import com.zalnera.androidphone.emotion.model.EmotionItem;

class EmotionItemClickListener implements View.OnClickListener {
    final EmotionLayout layout;
    final EmotionItem emotion;

    EmotionItemClickListener(EmotionLayout layout, EmotionItem app) {
        this.layout = layout;
        this.emotion = app;
    }

    @Override
    public void onClick(View v) {
        if (layout.emojiClickListener != null && emotion != null) {
            layout.emojiClickListener.onEmotionClick(emotion.getCode());
        }
    }
}
