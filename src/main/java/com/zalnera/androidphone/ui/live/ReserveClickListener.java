/*
 * Books a reminder for one programme section of a stream when its reserve button is tapped. The
 * click inserts a booking row through the adapter's database. Only if the returned id is zero or
 * more does it restyle the button as booked, schedule an alarm keyed by that id, rebind the row
 * and report a "live_alarm_click" event. With a null stream the click does nothing.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

import java.util.Date;

class ReserveClickListener implements View.OnClickListener {

    final GameListAdapter adapter;
    final Section section;
    final Stream stream;
    final TextView button;
    final View container;

    ReserveClickListener(GameListAdapter adapter, Stream stream, Section section, TextView reserve, View child) {
        this.adapter = adapter;
        this.stream = stream;
        this.section = section;
        this.button = reserve;
        this.container = child;
    }

    @Override
    public void onClick(View v) {
        if (stream != null) {

            // The booking time stored here is the current time in milliseconds from new Date().
            long reserveId = adapter.database
                    .insert(stream.channelID,
                            section.title,
                            section.startTime,
                            section.endTime,
                            new Date().getTime(), 1, "", "104");

            // A negative id means the insert failed. In that case the button, the alarm and the
            // row are all left as they were.
            if (reserveId > -1) {
                button.setText("已预订");
                button.setTextColor(adapter.context.getResources().getColor(R.color.category_tv_reserved_text));
                button.setBackgroundColor(adapter.context.getResources().getColor(R.color.default_bule_color));
                // The database row id is turned into text and parsed back to an int, which becomes
                // the alarm's id. The toggle listener's cancel path looks the alarm up by the id
                // stored with the booking.
                LiveAlarmReceiver.scheduleAlarm(
                        adapter.context,
                        stream.channelID,
                        section.title,
                        section.startTime,
                        GameListAdapter.defaultSize,
                        ParseUtil.parseInt("" + reserveId));
                // The row's container is rebound with the same section after the booking is stored
                // and the alarm is set.
                adapter.bindSection(container, section);
                AccountManager.reportEvent(adapter.context, "live_alarm_click");
            }
        }
    }
}
