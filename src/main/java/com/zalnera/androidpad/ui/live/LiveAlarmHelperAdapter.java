/*
 * Adapts a list of alarm items into rows for LiveAlarmHelperActivity, whose edit mode changes both
 * how rows look and which rows accept taps. getView reuses a row's AlarmItemHolder from the view
 * tag and calls bind. updateActionButton styles a row's action button by the status read from
 * LiveStatusHelper. isEnabled compares each item's start and end with currentTime.
 * notifyDataSetChanged refreshes currentTime each time it runs and shows or hides the empty
 * placeholder on the activity's root view.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.android.data.model.status.LiveStatusHelper;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.util.DateUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;

public class LiveAlarmHelperAdapter extends ArrayAdapter<AlarmItem> {
    Context context;
    ArrayList<AlarmItem> alarms;
    /**
     * These two fields are static, so all instances share them and each new adapter replaces the
     * activity and the alarm store that existing adapters see.
     */
    static LiveAlarmHelperActivity activity;
    static LiveAlarmDao alarmStore;

    static int defaultSize = 32;
    /**
     * Snapshot used by isEnabled that only moves forward when notifyDataSetChanged runs, so a row
     * keeps its enabled state between refreshes even after the clock passes its start or end.
     */
    private Date currentTime = new Date();

    public LiveAlarmHelperAdapter(LiveAlarmHelperActivity act, ArrayList<AlarmItem> programs) {
        super(act.getActivity(), R.layout.alarm_helper_item, programs);

        activity = act;
        context = act.getActivity();
        alarms = programs;
        alarmStore = new LiveAlarmDao(context);
    }

    /**
     * The status comes from the static LiveStatusHelper.state, read right after format is called
     * with this item's start and end times. Status 0 gives an unclickable not-started label, and 1
     * shows the time with an alarm-setting click outside edit mode. Status 2 shows the time plus
     * the check icon, and 3 branches on item type into a replay button or a plain time label. The
     * icon is hidden first so that only status 2 shows it.
     */
    public void updateActionButton(Button btn, ImageView checkIcon, AlarmItem alarmItem) {
        String timeText = LiveStatusHelper.format(alarmItem.getStartTime(), alarmItem.getEndTime(), "yyyy-MM-dd HH:mm:ss");

        int status = LiveStatusHelper.state;

        Boolean hasAlarm = alarmStore.hasAlarm(alarmItem.getVid(), alarmItem.getStartTime());

        checkIcon.setVisibility(View.GONE);

        if (status == 0 && hasAlarm) {
        }

        switch (status) {
        case 0:
            btn.setText("未开始");
            btn.setTextColor(activity.getResources().getColor(2131230803));
            btn.setBackgroundColor(activity.getResources().getColor(2131230780));
            btn.setClickable(false);
            break;
        case 1:
            btn.setText(timeText);
            btn.setTextColor(activity.getResources().getColor(2131230803));
            btn.setBackgroundResource(R.drawable.selector_program_gray);
            if (!activity.isEditMode()) {
                btn.setOnClickListener(new AlarmSetClickListener(this, alarmItem));
            } else {
                btn.setClickable(false);
            }
            break;
        case 2:
            btn.setText(timeText);
            btn.setTextColor(activity.getResources().getColor(2131230804));
            btn.setBackgroundColor(activity.getResources().getColor(2131230780));
            btn.setClickable(false);

            checkIcon.setVisibility(View.VISIBLE);
            break;
        case 3:
            // 录播
            String type = alarmItem.getType();
            // equals is called on the constant, so a null type falls safely into the live branch
            // with a plain unclickable time label.
            if (ScreenUtils.replayType.equals(type)) {
                btn.setText("回看");
                btn.setTextColor(activity.getResources().getColor(2131230725));
                btn.setBackgroundResource(R.drawable.selector_program_gray);
                if (!activity.isEditMode()) {
                    // Clickable and enabled are set back explicitly because a recycled row may
                    // have been made unclickable while it showed another status.
                    btn.setClickable(true);
                    btn.setEnabled(true);
                    btn.setOnClickListener(new ReplayClickListener(this, alarmItem));
                } else {
                    btn.setClickable(false);
                }
            } else { // 直播
                btn.setText(timeText);
                btn.setTextColor(activity.getResources().getColor(2131230805));
                btn.setBackgroundColor(activity.getResources().getColor(2131230780));
                btn.setClickable(false);
            }
            break;
        }

    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss into MM月dd日 HH:mm:ss, keeping month, day and time and dropping
     * the year.
     */
    public void setFormattedTime(TextView tv, String originTime) {
        String formattedTime = DateUtils.convertFormat(originTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm:ss");
        tv.setText(formattedTime);
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a holder stored in its tag, and a reused row gets it back from the tag.
        // The holder keeps the position it was created with, and bind then refills it with the
        // item at the current position.
        View view = convertView;
        AlarmItemHolder viewHolder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.alarm_helper_item, parent, false);
            viewHolder = new AlarmItemHolder(this, position, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlarmItemHolder) view.getTag();
        }
        viewHolder.bind(alarms.get(position));
        
        // Runs after bind so that in edit mode the check icon is shown whatever state bind left it
        // in.
        if (activity.isEditMode()) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is enabled only outside edit mode and only when start ≤ currentTime ≤ end. For
        // example, with start 10:00 and end 11:00 it is enabled for snapshots from 10:00 to 11:00
        // inclusive. A missing start or end disables it.
        boolean pre = false;
        if (!activity.isEditMode()) {
            Date start = alarms.get(position).getStartDate();
            Date end = alarms.get(position).getEndDate();

            if (start != null && end != null) {
                pre = start.compareTo(currentTime) > 0 ? false : end.compareTo(currentTime) >= 0;
            }
        }

        return pre;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before anything else so that isEnabled checks after this refresh use the
        // current time.
        currentTime = new Date();
        
        if (alarms == null || alarms.isEmpty()) {
            activity.getRootView().findViewById(R.id.position_empty).setVisibility(View.VISIBLE);
        } else {
            activity.getRootView().findViewById(R.id.position_empty).setVisibility(View.GONE);
        }

        super.notifyDataSetChanged();
    }
}
