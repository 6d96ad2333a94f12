/*
 * Binds a channel's program schedule to rows of a list in LiveActivity. Each row shows the start
 * time, a day/date split of displayTime and an action button whose label, colors and click handler
 * follow the program's status. bindItem reads that status from LiveStatusHelper after formatting
 * the item's times, and getView reads the same static state again to grey the time texts for
 * statuses 3 and 4. Reservations are looked up in LiveAlarmDao by reserve vid and start time.
 */
package com.zalnera.androidpad.ui.live;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;
import com.zalnera.android.data.model.status.LiveStatusHelper;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;

public class LiveCenterAdapter extends ArrayAdapter<ProgramItem> {
    LiveActivity activity;
    private ArrayList<ProgramItem> items;

    /**
     * Static and replaced by every new adapter, so all instances use the store built by the most
     * recent constructor.
     */
    static LiveAlarmDao alarmStore;
    static int defaultSize = 32;

    public static final String TAG = LiveCenterAdapter.class.getSimpleName();

    public LiveCenterAdapter(LiveActivity activity, ArrayList<ProgramItem> programs) {
        super(activity, R.layout.program_list_item, programs);
        this.activity = activity;

        items = programs;

        alarmStore = new LiveAlarmDao(activity);
    }

    /**
     * Items without ReserveInfo never count as alarmed, and in that case reserve is passed to the
     * click listeners as null.
     */
    private void bindItem(TextView replayBtn, int position) {
        ProgramItem item = items.get(position);
        String timeText = LiveStatusHelper.format(item.startTime, item.endTime, "yyyy-MM-dd HH:mm:ss");

        int status = LiveStatusHelper.state;

        Boolean hasAlarm = false;
        ReserveInfo reserve = item.getReserveInfo();
        if (reserve != null) {
            hasAlarm = alarmStore.hasAlarm(reserve.vid, item.startTime);
        }

        // show cancel button if has alarmed
        if (status == 0 && hasAlarm) {
            status = 1;
            timeText = "取消预定";
        }

        // Visibility is reset first because rows are recycled and an earlier item may have hidden
        // the button.
        replayBtn.setVisibility(View.VISIBLE);
        switch (status) {
        case 0:
            // Type-0 items on a channel whose channelType equals ScreenUtils.liveType get no
            // button. INVISIBLE keeps its space so the row layout stays aligned.
            if (item.type == 0 && ScreenUtils.liveType.equals(activity.channelType)) {
                replayBtn.setVisibility(View.INVISIBLE);
            } else {
                replayBtn.setVisibility(View.VISIBLE);
                replayBtn.setText(timeText);
                replayBtn.setTextColor(Color.WHITE);
                replayBtn.setBackgroundResource(R.drawable.press_fullbtn_red);
                replayBtn.setOnClickListener(new ReserveClickListener(this, reserve, item, replayBtn));
            }
            break;
        case 1:
            if (item.type == 0 && ScreenUtils.liveType.equals(activity.channelType)) {
                replayBtn.setVisibility(View.INVISIBLE);
            } else {
                replayBtn.setVisibility(View.VISIBLE);
                replayBtn.setText(timeText);
                replayBtn.setTextColor(activity.getResources().getColor(2131230803));
                replayBtn.setBackgroundResource(R.drawable.selector_program_gray);
                replayBtn.setOnClickListener(new WatchClickListener(this, reserve, item, replayBtn));
            }
            break;
        // Status 2 only turns clicks off and keeps any listener the recycled view had, while 3 and
        // 4 look identical and drop the listener.
        case 2:
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230804));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setClickable(false);
            break;
        case 3:
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230805));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setOnClickListener(null);
            break;
        case 4:
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230805));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setOnClickListener(null);
            break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.program_list_item, parent, false);
        }

        TextView startView = (TextView) view.findViewById(R.id.item_program_time_1);
        startView.setText(DateUtils.convertFormat(items.get(position).startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));

        TextView dateView = (TextView) view.findViewById(R.id.item_program_time_2);
        TextView dayView = (TextView) view.findViewById(R.id.item_program_day);
        // This splits at the first space: "A B" puts "A" in dayView and "B" in dateView. With no
        // space, dayView is left empty. A null displayTime throws inside the try and is only
        // logged.
        String displayTime = items.get(position).displayTime;
        dayView.setText("");
        try {
            int spliteridx = displayTime.indexOf(" ");
            if (spliteridx > -1) {
                dayView.setText(displayTime.substring(0, spliteridx));
                dateView.setText(displayTime.substring(spliteridx).trim());
            } else {
                dateView.setText(displayTime);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        TextView replayBtn = (TextView) view.findViewById(R.id.item_program_replay);
        bindItem(replayBtn, position);

        // This reads the shared state, not bindItem's local status. An alarmed status-0 item shown
        // as status 1 therefore still gets the normal text color.
        int status = LiveStatusHelper.state;
        if (status == 3 || status == 4) {
            startView.setTextColor(activity.getResources().getColor(2131230805));
            dateView.setTextColor(activity.getResources().getColor(2131230805));
            dayView.setTextColor(activity.getResources().getColor(2131230805));
        } else {
            startView.setTextColor(activity.getResources().getColor(2131230802));
            dateView.setTextColor(activity.getResources().getColor(2131230802));
            dayView.setTextColor(activity.getResources().getColor(2131230802));
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is enabled only while start ≤ now ≤ end, with now taken fresh on every call. For
        // example, a 20:00–21:00 program is enabled at 20:30 and disabled at 19:59 or 21:01.
        // Missing dates disable the row.
        Date start = items.get(position).getStartDate();
        Date end = items.get(position).getEndDate();
        Date now = new Date();
        if (start != null && end != null) {
            return start.compareTo(now) > 0 ? false : end.compareTo(now) >= 0;
        } else {
            return false;
        }

    }
}
