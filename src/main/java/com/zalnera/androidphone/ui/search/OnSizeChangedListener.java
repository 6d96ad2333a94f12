package com.zalnera.androidphone.ui.search;

/**
 * This interface is notified of size changes of its owner.
 * 
 */
public interface OnSizeChangedListener {

    /**
     * This method is called when the size changes.
     * 
     * @param w the width
     * @param h the height
     */
    void onSizeChanged(int w, int h);
}
