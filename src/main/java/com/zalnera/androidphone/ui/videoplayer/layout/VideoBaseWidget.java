package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel of the player declared in a layout with its children: init (called by whoever shows
 * the panel, once it is inflated) lets the subclass find and bind them in initView.
 */
public abstract class VideoBaseWidget extends LinearLayout {

    protected Context context;

    public VideoBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected abstract void initView();

    public void init() {
        initView();
    }
}
