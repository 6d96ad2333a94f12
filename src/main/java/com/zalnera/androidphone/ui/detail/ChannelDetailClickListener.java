/*
 * Opens the detail screen for a tapped subscribed channel, unless the subscription list is in edit
 * mode.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.R;

class ChannelDetailClickListener implements View.OnClickListener {
    final SubscribeAdapter adapter;

    ChannelDetailClickListener(SubscribeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing in edit mode, which lets the adapter leave this listener attached
        // between binds.
        if (!adapter.activity.editMode) {
            // The tag is the ChannelInfo that SubscribeAdapter.bindView set on the image layout; a
            // missing tag shows a no-content toast instead.
            ChannelInfo item = (ChannelInfo) v.getTag();
            if (item == null)
                Toast.makeText(adapter.activity.getApplicationContext(), R.string.STR_no_content,
                        Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(adapter.activity, VodDetailActivity.class);
                intent.putExtra("detail", item);
                intent.putExtra("view_from", 7);
                intent.putExtra("show_player", 0);
                adapter.activity.startActivity(intent);
            }
        }
    }


}
