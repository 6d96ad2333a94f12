/*
 * Holder that pairs a view with its container and has no behavior of its own.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.view.ViewGroup;

class ItemHolder
{

    ItemHolder()
    {
    }

    public View view;
    public ViewGroup container;
}
