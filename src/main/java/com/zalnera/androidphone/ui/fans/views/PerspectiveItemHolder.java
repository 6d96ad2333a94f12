/*
 * Holds the description text and check icon of one perspective row; PerspectiveListAdapter creates
 * it and stores it as the row view's tag.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.widget.TextView;

class PerspectiveItemHolder
{

    PerspectiveItemHolder(SwitchPerspectiveDialog switchPerspectiveDialog)
    {
        dialog = switchPerspectiveDialog;
    }

    public View checkIcon;
    public TextView description;
    final SwitchPerspectiveDialog dialog;
}
