/*
 * Keeps the text, image, checkbox and layout views of one message row, together with the adapter
 * it is given.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
    final ActivityMessageAdapter adapter;
    TextView contentView;
    TextView timeView;
    TextView titleView;

    MessageViewHolder(ActivityMessageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    CheckBox checkBox;
    LinearLayout layout;

}
