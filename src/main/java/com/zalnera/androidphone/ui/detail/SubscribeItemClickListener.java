/*
 * Handles taps on the SubscribeActivity list. The tapped row is matched to a cursor row, whose
 * first column is used to look up a ChannelInfo in channelMap. In edit mode the tap toggles that
 * entry's selection; otherwise it opens VodDetailActivity.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.R;

class SubscribeItemClickListener implements OnItemClickListener {
    final SubscribeActivity activity;

    SubscribeItemClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one, so position 0 becomes -1 and is rejected below; only
        // positions from 1 upward are handled.
        position = position - 1;
        // The shifted position must fall within both channelMap and the cursor. For example, a
        // shifted position of 5 with only 5 cursor rows is dropped.
        if (position >= 0 && this.activity.channelMap != null && position < this.activity.channelMap.size() && this.activity.cursor != null && position < this.activity.cursor.getCount()) {
            this.activity.cursor.moveToPosition(position);
            ChannelInfo detail = this.activity.channelMap.get(this.activity.cursor.getLong(0));
            // A cursor row whose id has no entry in channelMap shows a no-content toast instead of
            // acting.
            if (detail == null) {
                Toast.makeText(this.activity.getApplicationContext(), R.string.STR_no_content, Toast.LENGTH_SHORT).show();
            } else if (this.activity.editMode) {
                // Selection is a toggle keyed on vid. The selected-count text and the adapter are
                // refreshed afterwards so that the change appears.
                if (this.activity.selectedVids.contains(detail.getVid())) {
                    this.activity.selectedVids.remove(detail.getVid());
                } else {
                    this.activity.selectedVids.add(detail.getVid());
                }

                ((TextView)this.activity.findViewById(R.id.recent_delete_has_selected)).setText(this.activity.getString(R.string.recent_delete_has_selected, this.activity.selectedVids.size()));
                this.activity.adapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(this.activity, VodDetailActivity.class);
                // The detail screen receives the ChannelInfo under the extra "detail" and
                // view_from set to 7.
                intent.putExtra("detail", detail);
                intent.putExtra("view_from", 7);
                this.activity.startActivity(intent);
            }

        }
    }
}
