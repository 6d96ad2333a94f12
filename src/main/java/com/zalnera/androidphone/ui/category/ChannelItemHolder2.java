/*
 * Plain holder pairing a data object with its container, view and selected flag.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.view.ViewGroup;

class ChannelItemHolder2 {
    public Object data;
    public ViewGroup container;
    public View view;
    public boolean selected;
}
