/*
 * Handles a click on a live entry's reserve label by cancelling an existing reservation. It looks
 * up the alarm id and status in the template's database, keyed by the entry id and its start time
 * with ":00" appended. Only when an alarm exists with status 1 does it reset the label's text and
 * colors, cancel the alarm with the same key, rebind the row's reserve state and report the cancel
 * event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class LiveReserveClickListener implements View.OnClickListener {
    final LiveRecomTemplate template;
    final MtbuTVList.Live live;
    final TextView titleView;
    final View itemView;

    LiveReserveClickListener(LiveRecomTemplate template, MtbuTVList.Live live, TextView titleView,View itemView) {
        this.template = template;
        this.live = live;
        this.titleView = titleView;
        this.itemView = itemView;
    }

    public void onClick(View v) {
        int requestCode1 = template.database.getAlarmId(live.getID(), live.getStartTime() + ":00");
        int reserverId = template.database.getAlarmStatus(live.getID(), live.getStartTime() + ":00");
        // A negative alarm id means nothing is stored for this key, and a status other than 1 also
        // leaves the label and alarm untouched, so such clicks do nothing.
        if (requestCode1 > -1) {
            if (reserverId == 1) {
                titleView.setText("预订");
                titleView.setTextColor(template.mContext.getResources().getColor(R.color.category_tv_reserve_text));
                titleView.setBackgroundColor(template.mContext.getResources().getColor(R.color.category_tv_reserve_text_bg));
                LiveAlarmReceiver.cancelAlarm(template.mContext, live.getID(), live.getTitle(), live.getStartTime() + ":00", template.fromType, requestCode1);
                template.bindReserveState(itemView, live);
                AccountManager.reportEvent(template.mContext, "live_alarm_cancel");
            }
        }
    }
}
