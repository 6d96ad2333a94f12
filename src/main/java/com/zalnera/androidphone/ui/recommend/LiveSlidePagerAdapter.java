/*
 * Slide pager adapter for live broadcasts, showing each item's cover, title, start time and a
 * footer that depends on its state. createView inflates a page and tags it with a LiveSlideHolder.
 * bindView fills that holder from a Module$DlistItem and calls updateStatus, which chooses a
 * countdown, live, replay or hidden layout from the start and end times. For upcoming items,
 * bindReserve attaches a set or cancel listener backed by the shared LiveAlarmDao; those listeners
 * call bindReserve again after a change, so the button flips state.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.views.SimpleCountDownView;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;

public class LiveSlidePagerAdapter extends BaseSlidePagerAdapter{
    /**
     * Passed to LiveAlarmReceiver whenever an alarm is scheduled or cancelled.
     */
    int pageType;

    /**
     * Alarm store shared by bindReserve and both alarm listeners; rows are looked up by vid and
     * formatted start time.
     */
    LiveAlarmDao alarmDb;

    public LiveSlidePagerAdapter(Context context, ArrayList<BaseModel> dataList, int width, int height,int pageType) {
        super(context, dataList, width, height);
        this.pageType = pageType;
        alarmDb = new LiveAlarmDao(this.context);
    }

    /**
     * Shows the reserve button in one of two states and wires its click. With no alarm stored for
     * this vid and start time, it shows the book look and a listener that sets one; otherwise it
     * shows the booked look and a listener that cancels it. Each call replaces the previous click
     * listener.
     */
    void bindReserve(LiveSlideHolder holder, Module$DlistItem item) {
        // The video id comes from the vid query parameter of the item's link.
        String vid = UrlParamUtils.getParam(item.link, "vid");
        boolean isReserved = alarmDb.isAlarmSet(vid, DateUtils.dateToString(
                item.starttime + "000", "yyyy-MM-dd HH:mm:ss"));
        String text = "预订";
        if (isReserved) {
            text = "已预订";
        }

        if (!isReserved) {
            holder.reserveText.setText(text);
            holder.reserveText.setTextColor(context.getResources().getColor(R.color.book_text_color));
            holder.reserveIcon.setImageResource(R.drawable.book);
            holder.bookLayout.setOnClickListener(new LiveAlarmSetListener(this,vid,item,holder));
        } else {
            holder.reserveText.setText(text);
            holder.reserveText.setTextColor(context.getResources().getColor(R.color.booked_text_color));
            holder.reserveIcon.setImageResource(R.drawable.booked);
            holder.bookLayout.setOnClickListener(new LiveAlarmCancelListener(this,vid,item,holder));
        }
    }

    /**
     * Chooses the footer from LiveStatus.getStatusCode, given start and end as millisecond
     * strings.
     */
    private void updateStatus(LiveSlideHolder holder, Module$DlistItem item) {
        int status = LiveStatus.getStatusCode(
                item.starttime + "000", item.endtime + "000");
        // Stops any countdown an earlier bind of this page started, so it cannot keep running over
        // the new item.
        holder.countDown.stop();
        // 0: not started yet, 8: live now, 4: finished (replay), 5: nothing is shown
        if (status == 0){
            holder.bookLayout.setVisibility(View.VISIBLE);
            holder.liveStatus.setVisibility(View.GONE);
            // Server time in seconds, the same unit as starttime.
            long now = ServerClock.getTimeSeconds();
            // the countdown is only shown within the last day before the start
            if (item.starttime - now < 24*60*60) {
                holder.countDown.setVisibility(View.VISIBLE);
                // Remaining seconds become milliseconds: a start 3600 s away gives
                // setTime(3600000).
                holder.countDown.setTime((item.starttime - now) * 1000L);
                holder.countDown.start();
                // When the countdown ends, this listener switches the page to the live label
                // without another bind.
                holder.countDown.setOnTimerListener(new LiveCountDownListener(this,holder));
            } else {
                holder.countDown.setVisibility(View.GONE);
            }
            // Only upcoming items show the reserve button, so the alarm store is queried only in
            // this branch.
            bindReserve(holder, item);
        } else if (status == 8) {
            holder.countDown.setVisibility(View.GONE);
            holder.liveStatus.setVisibility(View.VISIBLE);
            holder.liveStatus.setText("直播中");
            holder.liveStatus.setBackgroundColor(context.getResources().getColor(R.color.status_living_bg));
            holder.bookLayout.setVisibility(View.GONE);
        } else if (status == 4) {
            holder.countDown.setVisibility(View.GONE);
            holder.liveStatus.setVisibility(View.VISIBLE);
            holder.liveStatus.setText("回看");
            holder.liveStatus.setBackgroundColor(context.getResources().getColor(R.color.status_finish_bg));
            holder.bookLayout.setVisibility(View.GONE);
        } else if (status == 5){
            holder.bookLayout.setVisibility(View.GONE);
            holder.liveStatus.setVisibility(View.GONE);
            holder.countDown.setVisibility(View.GONE);
        }
    }


    @Override
    protected View createView() {
        View v = View.inflate(context, R.layout.live_slide_item, null);
        LiveSlideHolder holder = new LiveSlideHolder(this);
        holder.image = (AsyncImageView) v.findViewById(R.id.recommend_image);
        holder.title = (TextView) v.findViewById(R.id.tv_title);
        holder.bookLayout = v.findViewById(R.id.layout_book);
        holder.startTime = (TextView) v.findViewById(R.id.tv_starttime);
        holder.countDown = (SimpleCountDownView) v.findViewById(R.id.count_down);
        holder.liveStatus = (TextView) v.findViewById(R.id.tv_live_status);
        holder.reserveText = (TextView) v.findViewById(R.id.tv_reserve);
        holder.reserveIcon = (ImageView) v.findViewById(R.id.iv_reserve);
        // The holder is stored as the tag so bindView can reach the views without searching again.
        v.setTag(holder);
        // Every cover is sized to the adapter's item width and height, so all pages share one
        // image box.
        holder.image.getLayoutParams().height = this.itemHeight;
        holder.image.getLayoutParams().width = this.itemWidth;
        return v;
    }

    @Override
    protected void bindView(View convertView, BaseModel model) {
        // A null view or model leaves the page unchanged.
        if (convertView == null || model == null) {
            return;
        }
        LiveSlideHolder holder = (LiveSlideHolder) convertView.getTag();
        // Models that are not Module$DlistItem are left unbound.
        if (model instanceof Module$DlistItem) {
            Module$DlistItem item = (Module$DlistItem) model;
            holder.image.setImageUrl(item.img);
            holder.title.setText(item.title);
            // A start of 0 shows an empty label; otherwise seconds are multiplied by 1000 and
            // formatted as month, day, hours and minutes, e.g. 1500000000 is formatted from
            // 1500000000000 ms.
            holder.startTime.setText(item.starttime==0l? "" : DateUtils.getTime(item.starttime * 1000, "M月d日 HH:mm"));
            updateStatus(holder,item);
        }
    }

}
