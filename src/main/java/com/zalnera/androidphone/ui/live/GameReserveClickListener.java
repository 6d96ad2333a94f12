/*
 * Cancels an existing reservation for a game section when its status label is tapped, then resets
 * the label and rebinds the row through the adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.androidpad.R;

class GameReserveClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final Stream stream;
    final Section section;
    final TextView statusView;
    final View itemView;

    GameReserveClickListener(GameListAdapter adapter, Stream stream, Section section, TextView statusView, View itemView) {
        this.adapter = adapter;
        this.stream = stream;
        this.section = section;
        this.statusView = statusView;
        this.itemView = itemView;
    }

    public void onClick(View v) {
        // Without a stream there is no channel id to look up, so the tap does nothing.
        if (this.stream == null) {
            return;
        }
        String channelId = this.stream.channelID;
        int alarmId = adapter.database.getAlarmId(channelId, this.section.startTime);
        int status = adapter.database.getAlarmStatus(channelId, this.section.startTime);
        // Both the alarm id and the status come from the adapter's database, keyed by channel id
        // and section start time; only a stored alarm (id -1 means none) with status 1 is
        // cancelled, otherwise the tap changes nothing.
        if (alarmId > - 1 && status == 1) {
            this.statusView.setText("预订");
            this.statusView.setTextColor(adapter.context.getResources().getColor(R.color.category_tv_reserve_text));
            this.statusView.setBackgroundColor(adapter.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
            LiveAlarmReceiver.cancelAlarm(adapter.context, channelId, this.section.title, this.section.startTime, GameListAdapter.defaultSize, alarmId);
            adapter.bindSection(this.itemView, this.section);
            AccountManager.reportEvent(adapter.context, "live_alarm_cancel");
        }
    }
}
