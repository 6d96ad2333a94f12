/*
 * Cancels an existing reservation for a game live section when the row's reserve button is tapped.
 * It looks up the reservation id and state in the template's reserveDao, keyed by channel id and
 * section start time. Only for an active reservation does it reset the button, cancel the
 * scheduled alarm, delete the stored record, rebind the row and report the cancellation event.
 * GameLiveReserveListener creates records under the same key.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class GameLiveCancelListener implements View.OnClickListener {

    final GameLiveRecomTemplate template;

    final Stream stream;

    final Section section;

    final TextView reserveView;

    final View itemView;

    GameLiveCancelListener(GameLiveRecomTemplate template, Stream stream, Section section,
                           TextView reserveView, View itemView) {
        this.template = template;
        this.stream = stream;
        this.section = section;
        this.reserveView = reserveView;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // A null stream leaves no channel id to key the lookup, so the tap does nothing.
        if (stream != null) {
            int reserveId = template.reserveDao.findReserveId(
                    stream.channelID,
                    section.startTime);
            int status = template.reserveDao.getReserveState(
                    stream.channelID, section.startTime);

            // Proceeds only when a record was found (id of 0 or more) and its state is 1, the same
            // state value GameLiveReserveListener passes when it creates the reservation.
            if (reserveId > -1 && status == 1) {
                reserveView.setText("预订");
                reserveView.setTextColor(template.context.getResources().getColor(
                        R.color.category_tv_reserve_text));
                reserveView.setBackgroundColor(template.context.getResources().getColor(
                        R.color.category_tv_reserve_text_bg));
                // The alarm is cancelled with the same channel id, start time and record id that
                // were used to schedule it.
                LiveAlarmReceiver.cancelAlarm(template.context, stream.channelID, section.title,
                        section.startTime, template.fromType, reserveId);
                template.reserveDao.deleteAlarm(stream.channelID, section.startTime);
                // Runs after the record is deleted, so the row is redrawn once the store no longer
                // holds this reservation.
                template.bindSectionView(itemView, section);
                AccountManager.reportEvent(template.context, "live_alarm_cancel");
            }
        }
    }

}
