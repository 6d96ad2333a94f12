/*
 * Creates a reservation for a game live section when its reserve button is tapped. It stores the
 * channel id, title, start and end time, the current time and state 1 in the template's
 * reserveDao. On success it marks the button as reserved, schedules an alarm under the new id,
 * rebinds the row and reports the event. GameLiveCancelListener finds the same record by channel
 * id and start time.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class GameLiveReserveListener implements View.OnClickListener {

    final GameLiveRecomTemplate template;

    final Stream stream;

    final Section section;

    final TextView reserveView;

    final View itemView;

    GameLiveReserveListener(GameLiveRecomTemplate template, Stream stream, Section section,
                            TextView reserveView, View itemView) {
        this.template = template;
        this.stream = stream;
        this.section = section;
        this.reserveView = reserveView;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Without a stream there is no channel id, so the tap is ignored.
        if (stream != null) {
            long id = template.reserveDao.reserve(
                    stream.channelID,
                    section.title,
                    section.startTime,
                    section.endTime,
                    new Date().getTime(),
                    1, "", "104");

            // Only a non-negative id counts as stored. Any negative result leaves the button
            // unchanged and schedules no alarm.
            if (id > -1) {
                reserveView.setText("已预订");
                reserveView
                        .setTextColor(template.context.getResources()
                                .getColor(R.color.category_tv_reserved_text));
                reserveView.setBackgroundColor(template.context.getResources().getColor(
                        R.color.default_bule_color));
                // The long id is turned into an int by way of its decimal string, so the alarm is
                // keyed by the record's number; for example, id 42 becomes 42.
                LiveAlarmReceiver.scheduleAlarm(template.context, stream.channelID,
                        section.title, section.startTime, template.fromType,
                        ParseUtil.parseInt("" + id));
                template.bindSectionView(itemView, section);
                AccountManager.reportEvent(template.context, "live_alarm_click");
            }
        }
    }

}
