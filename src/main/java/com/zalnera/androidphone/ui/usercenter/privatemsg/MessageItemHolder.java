/*
 * Holds the views of one message row together with the adapter it belongs to.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageItemHolder {
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    LinearLayout layout;
    CheckBox checkBox;
    
    final SystemMessageAdapter adapter;
    
    MessageItemHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
