/*
 * Holds the views of one section row: its root, title, content layout and action view.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SectionViewHolder {
    View rootView;
    TextView titleText;
    LinearLayout contentLayout;
    View actionView;
}
