/*
 * Toggles the booking of one live model when its reserve button is clicked. The local database
 * decides the direction, keyed by the model id as a string and the start time formatted as
 * yyyy-MM-dd HH:mm:ss. Booking inserts a row, schedules an alarm whose id is that row id, raises
 * the count and reports events. Unbooking lowers the count and cancels an active alarm if one
 * exists. The holder's count text and button are updated in place.
 */
package com.zalnera.androidphone.ui.fans.views;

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

class ReserveClickListener
    implements android.view.View.OnClickListener
{
    ReserveClickListener(LiveModelView liveModelView, LiveModel liveModel, LiveViewHolder liveViewHolder)
    {
        view = liveModelView;
        model = liveModel;
        holder = liveViewHolder;
    }

    @Override
    public void onClick(View clicked)
    {
        // The id string and the formatted start time form the lookup key for every database call
        // below.
        String s = (new StringBuilder()).append(model.id).append("").toString();
        String startTime = DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss");
        boolean flag = view.database.isBooked(s, startTime);
        if(flag)
        {
            int k;
            // The count is lowered before the alarm check, so it drops even when no active alarm
            // is found.
            model.bookingcount = -1L + model.bookingcount;
            // The formatted count is wrapped in a font tag, placed into the live_want_count string
            // and rendered with Html.fromHtml.
            holder.wantCountText.setText(Html.fromHtml(String.format(view.context.getString(R.string.live_want_count), new Object[] {
                (new StringBuilder()).append("<font color='#00ACED'>").append(AppUtils.formatCount(model.bookingcount, 1)).append("</font>").toString()
            })));
            int i = view.database.getAlarmId(s, startTime);
            k = view.database.getAlarmStatus(s, startTime);
            // Only an alarm id above -1 whose status is 1 leads to cancelling; otherwise the
            // button and the alarm stay as they were.
            if(i > -1 && k == 1)
            {
                view.scheduleAlarm(model.id, false);
                holder.reserveButton.setText("\u9884\u8BA2");
                holder.reserveButton.setBackgroundColor(view.context.getResources().getColor(R.color.live_reserve_btn_bg));
                holder.reserveButton.setTextColor(view.context.getResources().getColor(R.color.live_reserve_btn_text));
                // The alarm is cancelled with the same id string, title, formatted start time and
                // stored alarm id it was scheduled with.
                LiveAlarmReceiver.cancelAlarm(view.context, (new StringBuilder()).append(model.id).append("").toString(), model.title, DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"), view.viewFrom, i);
                AccountManager.reportEvent(view.context, "live_alarm_cancel");
            }
        } else
        {
            // The booking is stored with the current time in milliseconds; a negative return means
            // nothing was inserted, so the count and the button stay unchanged.
            long bookingId = view.database.insert((new StringBuilder()).append(model.id).append("").toString(), model.title, DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"), DateUtils.dateToString(model.endtime, "yyyy-MM-dd HH:mm:ss"), (new Date()).getTime(), 1, model.image, "105");
            if(bookingId > -1L)
            {
                view.scheduleAlarm(model.id, true);
                model.bookingcount = 1L + model.bookingcount;
                holder.reserveButton.setText("\u5DF2\u9884\u8BA2");
                holder.reserveButton.setBackgroundColor(view.context.getResources().getColor(R.color.live_reserved_btn_bg));
                holder.reserveButton.setTextColor(view.context.getResources().getColor(R.color.live_reserved_btn_text));
                holder.wantCountText.setText(Html.fromHtml(String.format(view.context.getString(R.string.live_want_count), new Object[] {
                    (new StringBuilder()).append("<font color='#00ACED'>").append(AppUtils.formatCount(model.bookingcount, 1)).append("</font>").toString()
                })));
                // The alarm id is the new row id, turned into a string and parsed back to an int.
                LiveAlarmReceiver.scheduleAlarm(view.context, (new StringBuilder()).append(model.id).append("").toString(), model.title, DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"), view.viewFrom, ParseUtil.parseInt((new StringBuilder()).append(bookingId).append("").toString()));
                AccountManager.reportEvent(view.context, "live_alarm_click");
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("source", "recommendpage");
                hashmap.put("content", model.title);
                // Besides the plain alarm event, a fans_reserve event carries the fixed source and
                // the model title.
                AccountManager.reportEvent(view.context, "fans_reserve", hashmap);
            }
        }
    }

    final LiveViewHolder holder;
    final LiveModel model;
    final LiveModelView view;
}
