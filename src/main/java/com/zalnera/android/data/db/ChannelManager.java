package com.zalnera.android.data.db;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.android.data.model.ProgramSlot;
import com.zalnera.android.data.model.live.LivePragram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A live channel's programme guide as the pad player's live panel shows it: the days from two days
 * ago to two days ahead, each with its programmes, read through the pad's programme request
 * ({@link DataProvider#getLivePrograms(Context, String, String)}, one call a day). Blocking: call it
 * off the main thread.
 */
public class ChannelManager {

    /** Days shown before and after today. */
    private static final int DAYS_AROUND = 2;

    private final Context context;

    public ChannelManager(Context context) {
        this.context = context;
    }

    /**
     * The channel's guide, one {@link ProgramDay} a day ("yyyy-MM-dd", oldest first) whose slots
     * start and end at "HH:mm:ss"; a day whose request failed is left out. Null without a channel
     * id; empty when no day could be read.
     */
    public List<ProgramDay> getProgramDays(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<ProgramDay> days = new ArrayList<ProgramDay>();
        for (int offset = -DAYS_AROUND; offset <= DAYS_AROUND; offset++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, offset);
            String date = format.format(day.getTime());
            ArrayList<LivePragram> programs = DataProvider.getLivePrograms(context, channelId, date);
            if (programs == null) {
                continue;
            }
            ArrayList<ProgramSlot> slots = new ArrayList<ProgramSlot>();
            for (LivePragram program : programs) {
                if (program != null && !TextUtils.isEmpty(program.starttime)) {
                    slots.add(new ProgramSlot(timeOf(program.starttime), timeOf(program.endtime)));
                }
            }
            days.add(new ProgramDay(date, slots));
        }
        return days;
    }

    /**
     * The "HH:mm:ss" of a programme's time, which the reply may give with its day in front
     * ("yyyy-MM-dd HH:mm:ss") or without seconds ("HH:mm").
     */
    static String timeOf(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        int space = t.lastIndexOf(' ');
        if (space >= 0) {
            t = t.substring(space + 1);
        }
        if (t.length() == 5 && t.charAt(2) == ':') {
            t = t + ":00";
        }
        return t;
    }
}
