/*
 * Tag object on each emotion cell, giving setData that cell's image view.
 */
package com.zalnera.androidphone.emotion.ui;

import android.widget.ImageView;

public class EmotionItemHolder {
    public ImageView imageView;
    final EmotionLayout owner;

    public EmotionItemHolder(EmotionLayout layout) {
        this.owner = layout;
    }
}
