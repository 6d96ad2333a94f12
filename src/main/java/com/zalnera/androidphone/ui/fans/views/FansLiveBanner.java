/*
 * Shows the live-status strip on a fan detail page and lets the user book or cancel a reminder for
 * a broadcast that has not started. setData must run first. It stores the detail, the host and the
 * status, binds the three click listeners and picks one of three layouts by status. Bookings are
 * kept in a LiveAlarmDao, keyed by the detail id and the formatted start time. toggleBooking flips
 * that record, schedules or cancels the system alarm through LiveAlarmReceiver and changes the
 * booking count held in the shared detail object. It then redraws the book button and asks the
 * host to redraw the detail.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FansLiveBanner extends RelativeLayout {

    private View livingIcon;

    private TextView statusText, bookButton;

    private View changePerspectiveButton;

    private View shareButton;

    private LiveAlarmDao database;

    /**
     * Request code passed to LiveAlarmReceiver. It stays 42 unless setData receives a non-null
     * host, in which case the host's tab index replaces it.
     */
    private int alarmRequestCode = 42;

    /**
     * Last status handed to setData with non-null data; it decides which of the three banner
     * layouts is shown.
     */
    private FansLiveStatus.LiveStatus liveStatus;

    /**
     * Host that supplies the tab index and is asked to redraw the detail after a booking change;
     * it may be null, and refreshDetail checks for that.
     */
    FansDetailHost detailInterface;
    /**
     * Detail being shown. toggleBooking changes its bookingcount in place, so the host reads the
     * new count when it redraws.
     */
    FansDetailInfo detailInfo;


    Context context;

    public FansLiveBanner(Context context) {
        this(context, null);
    }

    public FansLiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reservation store: updateBookButton reads it and toggleBooking changes it.
        database = new LiveAlarmDao(context);
        initViews();
    }

    /**
     * Inflates the banner layout into this view and caches its children. It runs once from the
     * constructor, so these fields are set before setData can use them.
     */
    private void initViews() {
        inflate(context, R.layout.fans_living_banner, this);
        livingIcon = findViewById(R.id.living_icon);
        statusText = (TextView) findViewById(R.id.live_status_text);
        changePerspectiveButton = findViewById(R.id.live_change_perspective);
        shareButton = findViewById(R.id.live_share);
        bookButton = (TextView) findViewById(R.id.live_book_btn);
    }

    /**
     * Queues a BannerFollowRunnable on ThreadPool, carrying this banner and whether the booking
     * starts or stops.
     */
    private void scheduleAlarm(final long id, final boolean isStart) {
        ThreadPool.add(new BannerFollowRunnable(this,isStart));
    }

    /**
     * Runs on every setData call with non-null data. setOnClickListener replaces the previous
     * listener, so repeated calls do not stack handlers.
     */
    private void bindClickListeners() {
        bookButton.setOnClickListener(new BannerClickListener(this));
        shareButton.setOnClickListener(new BannerShareClickListener(this));
        changePerspectiveButton.setOnClickListener(new BannerActionClickListener(this));
    }

    /**
     * Toggles the reservation for the current detail. The key is the id as a string plus the start
     * time formatted as yyyy-MM-dd HH:mm:ss, so the same id with a different start time counts as
     * a separate booking. setData must have stored detailInfo first; any exception, including one
     * from a null detail, is only logged.
     */
    final void toggleBooking() {
        try {
            String start = DateUtils.getTime(detailInfo.starttime, "yyyy-MM-dd HH:mm:ss");
            // Reserved path: the count drops by one here even if no alarm is found to cancel
            // below.
            if (database.isReserved(detailInfo.id + "", start)) {
                detailInfo.bookingcount = detailInfo.bookingcount - 1;
                int tempid = database.getAlarmId(detailInfo.id + "", start);
                int status = database.getAlarmStatus(detailInfo.id + "", start);
                boolean isnewalarm = false;
                // Only a stored status of 1 allows the cancel step. Any other status leaves the
                // alarm and the follow state as they are, although the count has already dropped.
                if (status == 1) {
                    isnewalarm = true;
                }
                // An alarm id of -1 means no row was found. Both checks must pass before the
                // unfollow work is queued and the system alarm is cancelled.
                if (tempid > -1 && isnewalarm) {
                    scheduleAlarm(detailInfo.id, false);
                    LiveAlarmReceiver.cancelAlarm(context, detailInfo.id + "", detailInfo.title, start, alarmRequestCode, tempid);
                    AccountManager.reportEvent(context, "live_alarm_cancel");
                }
            } else {
                // Stores a reservation with the formatted start and end times, the current time in
                // milliseconds and the image. A returned id of -1 or less counts as failure, and
                // nothing else changes.
                long id = database.insert(detailInfo.id + "", detailInfo.title, start,
                        DateUtils.getTime(detailInfo.endtime, "yyyy-MM-dd HH:mm:ss"),
                        new Date().getTime(), 1, detailInfo.image, "105");


                if (id > -1) {
                    scheduleAlarm(detailInfo.id, true);
                    detailInfo.bookingcount = detailInfo.bookingcount + 1;
                    // The long row id goes through its string form to become the int alarm id, and
                    // it is paired with the tab-based request code.
                    LiveAlarmReceiver.scheduleAlarm(context, detailInfo.id + "", detailInfo.title, start, alarmRequestCode, ParseUtil.parseInt(id + ""));
                    // 给关注按钮加上点击统计
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("source", "detailpage");
                    map.put("content", detailInfo.title);
                    AccountManager.reportEvent(context, "fans_reserve", map);
                }
            }
            // Both branches end here. The button re-reads the store instead of relying on which
            // branch ran, and the host then redraws with the changed count.
            updateBookButton();
            refreshDetail();
        } catch (Exception e2) {
            LogUtils.error(e2 + "");
        }
    }

    private void refreshDetail() {
        if(detailInterface!=null){
            detailInterface.showDetail();
        }

    }

    /**
     * The look comes only from the store lookup for this id and start time, so it always matches
     * what the DAO holds.
     */
    private void updateBookButton() {
        if (database.isReserved(detailInfo.id + "", DateUtils.getTime(detailInfo.starttime, "yyyy-MM-dd HH:mm:ss"))) {//已关注
            bookButton.setText(context.getResources().getString(R.string.live_status_subscribed));
            bookButton.setBackgroundResource(R.drawable.fans_video_booked);
            bookButton.setTextColor(context.getResources().getColor(R.color.live_reserved_btn_text));
        } else {//未关注
            bookButton.setText(context.getResources().getString(R.string.live_status_subscribe));
            bookButton.setBackgroundResource(R.drawable.fans_video_booking);
            bookButton.setTextColor(context.getResources().getColor(R.color.white));
        }
    }


    /**
     * A null detail or status hides the banner and keeps the earlier fields. Otherwise
     * STATUS_BEFORE shows the start time and the book button, and STATUS_PLAYING shows the live
     * icon. Any other status shows the start time with its first four characters coloured.
     */
    public void setData(FansDetailInfo detail, FansDetailHost detailHost, FansLiveStatus.LiveStatus status) {
        if (detail == null || status == null) {
            setVisibility(GONE);
        } else {
            detailInfo = detail;
            detailInterface = detailHost;
            liveStatus = status;
            if (this.detailInterface != null) {
                alarmRequestCode = detailInterface.getTabIndex();
            }
            bindClickListeners();
            // This branch does not set alpha or visibility; the other two branches set both.
            if (liveStatus == FansLiveStatus.LiveStatus.STATUS_BEFORE) {
                livingIcon.setVisibility(View.GONE);
                changePerspectiveButton.setVisibility(View.GONE);
                bookButton.setVisibility(VISIBLE);
                statusText.setText("直播时间：" + DateUtils.getTime(this.detailInfo.starttime, "MM月dd日 HH:mm"));
                statusText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
                updateBookButton();
            } else if (liveStatus == FansLiveStatus.LiveStatus.STATUS_PLAYING) {
                setAlpha(1);
                setVisibility(VISIBLE);
                livingIcon.setVisibility(View.VISIBLE);
                bookButton.setVisibility(View.GONE);
                statusText.setText("直播中");
                statusText.setTextColor(context.getResources().getColor(R.color.live_reserve_btn_bg));
                // The perspective switch needs at least two live videos: with two it is shown,
                // with one or none it is hidden.
                if (detailInfo.liveVideos != null && detailInfo.liveVideos.size() > 1) {
                    changePerspectiveButton.setVisibility(VISIBLE);
                } else {
                    changePerspectiveButton.setVisibility(View.GONE);
                }
            } else {
                setAlpha(1);
                setVisibility(VISIBLE);
                livingIcon.setVisibility(View.GONE);
                changePerspectiveButton.setVisibility(View.GONE);
                bookButton.setVisibility(View.GONE);
                statusText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
                String s = DateUtils.getTime(this.detailInfo.starttime, "MM月dd日 HH:mm");
                // The start time, formatted as month, day, hour and minute, is substituted into
                // the fans_detail_banner_time resource.
                String format = String.format(context.getString(R.string.fans_detail_banner_time), s);
                SpannableString spannableString = new SpannableString(format);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.live_reserve_btn_bg));
                // Colours characters 0 to 4 of the formatted text. The resolved string must be at
                // least four characters long, or setSpan throws IndexOutOfBoundsException.
                spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                statusText.setText(spannableString);
            }
        }
    }
}
