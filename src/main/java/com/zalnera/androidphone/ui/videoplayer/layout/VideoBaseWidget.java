package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel of the player declared in a layout with its children: once they are inflated, the
 * subclass finds and binds them in initView.
 */
public abstract class VideoBaseWidget extends LinearLayout {

    protected Context context;

    public VideoBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected abstract void initView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
