/*
 * Toggles a live item's reservation when its reserve button is pressed. It keeps the local alarm
 * record, the alarm set through LiveAlarmReceiver, the booking task and the row's button and want
 * count in step. Reserving adds a record first; only if that succeeds does it queue the booking,
 * schedule the alarm and report analytics. Cancelling first looks up the record's id and status.
 * bookingcount is changed on the model itself, so the new count survives a rebind.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.text.Html;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ReserveClickListener implements View.OnClickListener {

    final LiveListAdapter adapter;
    final LiveModel model;
    final LiveViewHolder holder;

    ReserveClickListener(LiveListAdapter adapter, LiveModel model, LiveViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses the same id plus start time key as LiveListAdapter.bindReserveButton, so the tap
        // matches what the button shows.
        if (adapter.dbHelper.isReserved("" + model.id,
                DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"))) { // 已预约->取消预约
            // The count drops and is redrawn as soon as the item is found reserved, before the
            // record id and status are checked.
            model.bookingcount -= 1;
            holder.wantCountText.setText(Html.fromHtml(String.format(
                    adapter.context.getString(R.string.live_want_count), "<font color='#00ACED'>"
                            + AppUtils.formatCount(model.bookingcount, 1) + "</font>")));
            int _id = adapter.dbHelper.getAlarmId("" + model.id,
                    DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"));
            int alarmid = adapter.dbHelper.getAlarmStatus("" + model.id,
                    DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"));
            // Cancels only when a record id was found and its status is 1, the status passed to
            // addAlarm below. Otherwise the button and alarm stay as they are.
            if (_id > -1 && alarmid == 1) {
                adapter.updateReservation(model.id, false);

                holder.reserveButton.setText("预订");
                holder.reserveButton.setBackgroundColor(adapter.context.getResources().getColor(
                        R.color.live_reserve_btn_bg));
                holder.reserveButton.setTextColor(adapter.context.getResources().getColor(
                        R.color.live_reserve_btn_text));

                // Passes the record id found above, along with the same id, title and start key
                // used when the alarm was scheduled.
                LiveAlarmReceiver.cancelAlarm(
                        adapter.context,
                        "" + model.id,
                        model.title,
                        DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"),
                        adapter.viewFrom,
                        _id);

                AccountManager.reportEvent(adapter.context, "live_alarm_cancel");
            }
        } else { // 未预约->添加预约
            // Stores a record with the current device time and status 1. Only a result above -1
            // goes on to update the booking, button, count and alarm.
            long _id = adapter.dbHelper.addAlarm("" + model.id, model.title,
                    DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"),
                    DateUtils.dateToString(model.endtime, "yyyy-MM-dd HH:mm:ss"),
                    new Date().getTime(), 1, model.image, "105");
            if (_id > -1) {
                adapter.updateReservation(model.id, true);
                model.bookingcount += 1;
                holder.reserveButton.setText("已预订");
                holder.reserveButton.setBackgroundColor(adapter.context.getResources().getColor(
                        R.color.live_reserved_btn_bg));
                holder.reserveButton.setTextColor(adapter.context.getResources().getColor(
                        R.color.live_reserved_btn_text));
                holder.wantCountText.setText(Html.fromHtml(String.format(
                        adapter.context.getString(R.string.live_want_count), "<font color='#00ACED'>"
                                + AppUtils.formatCount(model.bookingcount, 1) + "</font>")));
                LiveAlarmReceiver.scheduleAlarm(adapter.context, "" + model.id, model.title,
                        DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"),
                        adapter.viewFrom,
                        ParseUtil.parseInt("" + _id));

                AccountManager.reportEvent(adapter.context, "live_alarm_click");
                // The fans_reserve event carries the list page as source and the item title as
                // content.
                Map<String, String> map = new HashMap<String, String>();
                map.put("source", "listpage");
                map.put("content", model.title);
                AccountManager.reportEvent(adapter.context, "fans_reserve", map);
            }
        }
    }
}
