/*
 * Base RelativeLayout for the game center download pages: it keeps the constructing context for
 * subclasses and requires each one to supply loadData.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class GameCenter2DownloadLayout extends RelativeLayout {
    protected final Context context;

    public GameCenter2DownloadLayout(Context context) {
        super(context);
        this.context = context;
    }

    public GameCenter2DownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected abstract void loadData();
}
