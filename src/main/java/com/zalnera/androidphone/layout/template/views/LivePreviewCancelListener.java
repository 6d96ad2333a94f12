/*
 * Cancels a live preview item's reservation from its reservation button. It looks up the record id
 * and state in the template database under the vid and formatted start time. For an active record
 * it cancels the alarm, deletes the record, redraws the button through bindReserveState and
 * reports the event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class LivePreviewCancelListener implements View.OnClickListener {

    final LivePreviewAdapter adapter;

    final String vid;

    final Module$DlistItem item;

    final LivePreviewItemHolder holder;

    LivePreviewCancelListener(LivePreviewAdapter adapter, String vid, Module$DlistItem item, LivePreviewItemHolder holder) {
        this.adapter = adapter;
        this.vid = vid;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The key must match the one LivePreviewReserveListener stores: the vid plus starttime
        // scaled by 1000 and formatted as yyyy-MM-dd HH:mm:ss.
        int id = adapter.template.database.findReserveId(
                vid,
                DateUtils.dateToString(item.starttime + "000",
                        "yyyy-MM-dd HH:mm:ss"));
        int status = adapter.template.database.getReserveState(vid, DateUtils.dateToString(
                item.starttime + "000",
                "yyyy-MM-dd HH:mm:ss"));
        // Only a found record in state 1 is cancelled; otherwise the tap changes nothing.
        if (id > -1
                && status == 1) {
            LiveAlarmReceiver.cancelAlarm(adapter.template.context, vid, item.title,
                    DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"),
                    adapter.template.fromType, id);
            adapter.template.database.deleteAlarm(vid, DateUtils.dateToString(item.starttime + "000",
                    "yyyy-MM-dd HH:mm:ss"));
            // Redraws the button from the database after the record is deleted, so its text, icon
            // and listener follow the new state.
            adapter.bindReserveState(holder, item);
            AccountManager.reportEvent(adapter.template.context, "live_alarm_cancel");
        }
    }

}
