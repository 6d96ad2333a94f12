/*
 * Picks the live video's schedule entries that have not yet ended or are just before the current
 * one, and builds a list view over them. The constructor fills items once from video.listParade,
 * comparing times with the server clock. createView then creates a ParadeAdapter, which reads
 * items, inflater and context from this builder. For each row, the adapter calls bindBookButton,
 * which sets the icon and attaches the shared BookClickListener. That listener uses alarmDao,
 * video, source and adapter from here.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 作用：计划
public class InfoViewBuilder {

    LiveList.LiveVideo video;
    BaseAdapter adapter;
    Context context;
    LayoutInflater inflater;
    /**
     * Rows are kept in day order, then in the order of each day's list. ParadeAdapter reads them
     * by position.
     */
    List<ParadeItem> items = new ArrayList();

    String source;
    /**
     * Shared with BookClickListener, so the icon check and the add or delete use the same store.
     */
    LiveAlarmDao alarmDao;

    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * One listener serves every row. It tells rows apart by the ParadeItem tag set in
     * bindBookButton.
     */
    private View.OnClickListener bookClickListener = new BookClickListener(this);

    public InfoViewBuilder(LiveList.LiveVideo video, Context context, String source) {
        this.context = context;
        this.video = video;
        this.source = source;

        inflater = LayoutInflater.from(context);
        alarmDao = new LiveAlarmDao(context);

        // 服务端返回多天的stream赛程
        if (video == null || video.listParade == null) {
            // Leaves items empty, so createView returns null.
            return;
        }

        for (int i = 0, s1 = video.listParade.size(); i < s1; ++i) {
            LiveParade parade = video.listParade.get(i);
            // A day is skipped once its fixed cutoff of 23:23:23 on that date is not after server
            // time. It is also skipped when the date cannot be parsed, because isAfterNow then
            // returns false.
            if (parade == null || !isAfterNow(parade.getParadeDate() + " 23:23:23") || parade.getParadeList() == null) {
                continue;
            }

            // 当天赛程
            boolean find = false;
            LiveParade.Parade item = null;
            // The search starts again for each day. The first entry whose end is still ahead is
            // added together with the entry just before it, and every later entry of that day
            // follows. For example, with A and B ended, C ending later, then D, the result is B,
            // C, D.
            for (int j = 0, s3 = parade.getParadeList().size(); j < s3; j++) {
                item = parade.getParadeList().get(j);
                if (find) {
                    ParadeItem paradeItem = new ParadeItem();
                    paradeItem.parade = item;
                    paradeItem.date = parade.getParadeDate();
                    items.add(paradeItem);
                } else if (isAfterNow(parade.getParadeDate() + " " + item.getEndTime())) {
                    // 取正在直播的赛程
                    if (j > 0) {
                        LiveParade.Parade listValue = parade.getParadeList().get(j - 1);

                        ParadeItem paradeItem = new ParadeItem();
                        paradeItem.parade = listValue;
                        paradeItem.date = parade.getParadeDate();
                        items.add(paradeItem);
                    }

                    // 直播的赛程
                    ParadeItem paradeItem = new ParadeItem();
                    paradeItem.parade = item;
                    paradeItem.date = parade.getParadeDate();
                    items.add(paradeItem);

                    find = true;
                }
            }
        }
    }

    /**
     * 时间是否晚于服务器当前时间
     *
     * @param endTime yyyy-MM-dd HH:mm:ss
     */
    private boolean isAfterNow(String endTime) {
        // An unparsable string yields null, which counts as not after now.
        Date endDate = DateUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm:ss");
        // ServerClock gives seconds, so it is scaled to milliseconds. An equal time does not count
        // as after.
        if (endDate != null && endDate.getTime() > ServerClock.getTimeSeconds() * 1000L) {
            return true;
        }

        return false;
    }

    public View createView() {
        // Callers must handle null, meaning there is nothing to show.
        if (items.isEmpty()) {
            return null;
        }

        View root = inflater.inflate(R.layout.live_list_select, null);
        ListView list = (ListView) root.findViewById(R.id.dialog_content);
        list.setOnItemClickListener(itemClickListener);

        // Kept in a field because BookClickListener calls notifyDataSetChanged on it.
        adapter = new ParadeAdapter(this);
        list.setAdapter(adapter);

        return root;
    }

    /**
     * Compares only the first ten characters, the yyyy-MM-dd part. A null date or one shorter than
     * ten characters counts as a different day, so that row shows its own day header.
     */
    protected boolean isSameDay(ParadeItem left, ParadeItem right) {
        if (left == null || left.date == null || right == null || right.date == null
                || left.date.length() < 10 || right.date.length() < 10) {
            return false;
        }
        return left.date.substring(0, 10).equals(right.date.substring(0, 10));
    }

    /*
     * 设置预约图标和点击事件
     */
    void bindBookButton(ParadeItem item, TextView bookButton) {
        // Same key format as BookClickListener: the date, a space, then the begin time.
        String alarmKey = item.date + " " + item.parade.getBeginTime();

        if (alarmDao.hasAlarm(video.getVid() + "", alarmKey)) {
            bookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.booked, 0);
        } else {
            bookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book, 0);
        }
        // BookClickListener reads this tag back to know which row was tapped.
        bookButton.setTag(item);
        bookButton.setOnClickListener(bookClickListener);
    }
}
