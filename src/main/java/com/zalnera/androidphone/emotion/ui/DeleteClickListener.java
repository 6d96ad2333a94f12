/*
 * Passes a tap on the grid's delete key to the layout's emotion click listener, read at each tap;
 * nothing happens while none is set.
 */
package com.zalnera.androidphone.emotion.ui;

import android.view.View;

/** The delete key of the emotion grid. */
class DeleteClickListener implements View.OnClickListener {
    final EmotionLayout layout;

    DeleteClickListener(EmotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.emojiClickListener != null) {
            layout.emojiClickListener.onDeleteClick();
        }
    }
}
