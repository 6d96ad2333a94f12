/*
 * Renders each live broadcast row of a list. getView reuses a LiveViewHolder and works out a
 * status code from the start and end times. It then shows one of three bottom layouts: not
 * started, live or finished. The row's listeners are package classes that read this adapter's
 * context, viewFrom and dbHelper fields directly. Detail click and touch open the play screen. The
 * reserve button toggles a local alarm record and queues a ReserveTask on the thread pool. The
 * countdown listener refreshes the list when a start time is reached. Sizes come from screen
 * metrics once, in the constructor.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.views.AutoScrollChatRoomView;
import com.zalnera.androidphone.ui.fans.views.CustomCountDownView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * Live adapter
 */
public class LiveListAdapter extends BaseLiveAdapter<BaseFansModel> {

    /**
     * Forwarded unchanged as the view_from extra and to alarm scheduling and cancelling;
     * package-visible for the listener classes.
     */
    int viewFrom;
    /**
     * Local reservation store, queried on each not-started bind and by ReserveClickListener.
     */
    LiveAlarmDao dbHelper;
    private int screenHeight;
    /**
     * Screen width less 8 dp on each side; sets the top time bar height.
     */
    private int contentWidth;
    /**
     * Screen width less 17 dp on each side; the cover height is 9/16 of it.
     */
    private int imageBaseWidth;

    public LiveListAdapter(Context context, int viewFrom) {
        super(context);
        this.viewFrom = viewFrom;
        dbHelper = new LiveAlarmDao(context);

        screenHeight = DisplayUtil.screenHeightPx(context);
        // If dip2px(8) is 24 px, a 1080 px wide screen gives 1080 - 48 = 1032 px.
        contentWidth = DisplayUtil.screenWidthPx(context) - DisplayUtil.dip2px(context, 8.0) * 2;
        imageBaseWidth = DisplayUtil.screenWidthPx(context) - DisplayUtil.dip2px(context, 17.0) * 2;
    }

    // 预订或者取消预订
    void updateReservation(long contentid, boolean reserve) {
        // Runs the booking update off the UI thread and returns at once with no result, so callers
        // change the button themselves without waiting.
        ThreadPool.add(new ReserveTask(this, contentid, reserve));
    }

    // 绑定view
    private void bindViews(LiveViewHolder holder, View itemView) {
        // Called only when a new row view is inflated; later binds reuse these references through
        // the view's tag.
        if (holder == null || itemView == null) {
            return;
        }

        // time
        holder.topTimeView = itemView.findViewById(R.id.live_top_time);
        holder.timeText = (TextView) itemView.findViewById(R.id.tv_live_time);
        // live layout, image view
        holder.liveLayout = itemView.findViewById(R.id.layout_live);
        holder.bigImageLayout = itemView.findViewById(R.id.layout_big_image);
        holder.liveImage = (AsyncImageView) itemView.findViewById(R.id.live_image);
        holder.cornerMarkText = (TextView) itemView.findViewById(R.id.tv_corner_mark);
        holder.coverText = (TextView) itemView.findViewById(R.id.tv_cover);
        // live view
        holder.playView = (ViewGroup) itemView.findViewById(R.id.paly_view);
        holder.countDownView = (CustomCountDownView) itemView.findViewById(R.id.count_view);
        // title, desc
        holder.titleText = (TextView) itemView.findViewById(R.id.live_title);
        holder.subTitleText = (TextView) itemView.findViewById(R.id.live_sub_title);
        holder.shareButton = itemView.findViewById(R.id.live_share);
        // unstart bottom
        holder.unstartLayout = itemView.findViewById(R.id.live_bottom_unstart);
        holder.wantCountText = (TextView) itemView.findViewById(R.id.tv_want_count);
        holder.reserveButton = (TextView) itemView.findViewById(R.id.tv_reserve);
        // living bottom
        holder.livingLayout = itemView.findViewById(R.id.live_bottom_living);
        holder.seeingCountText = (TextView) itemView.findViewById(R.id.tv_seeing_count);
        holder.onlineUsersLayout = (ViewGroup) itemView.findViewById(R.id.layout_online_users);
        holder.chatRoomView = (AutoScrollChatRoomView) itemView.findViewById(R.id.layout_chat_room);
        // finish layout
        holder.finishLayout = itemView.findViewById(R.id.live_bottom_finish);
        holder.seenCountText = (TextView) itemView.findViewById(R.id.tv_seen_count);
    }

    // 绑定预订
    private void bindReserveButton(final LiveViewHolder holder, final LiveModel model) {
        if (holder == null || model == null) {
            return;
        }
        // The reservation key is the model id as a string plus the start time formatted as
        // yyyy-MM-dd HH:mm:ss. ReserveClickListener builds the same key, so the two must keep the
        // same format.
        if (dbHelper
                .isReserved("" + model.id, DateUtils.dateToString(model.starttime, "yyyy-MM-dd HH:mm:ss"))) {
            // reserved
            holder.reserveButton.setText("已预订");
            holder.reserveButton
                    .setBackgroundColor(context.getResources().getColor(R.color.live_reserved_btn_bg));
            holder.reserveButton.setTextColor(context.getResources().getColor(
                    R.color.live_reserved_btn_text));
        } else {
            // not reserved
            holder.reserveButton.setText("预订");
            holder.reserveButton
                    .setBackgroundColor(context.getResources().getColor(R.color.live_reserve_btn_bg));
            holder.reserveButton.setTextColor(context.getResources().getColor(
                    R.color.live_reserve_btn_text));
        }
        // listener
        holder.reserveButton.setOnClickListener(new ReserveClickListener(this, model, holder));
    }

    // 绑定头像
    private void bindOnlineUsers(LiveViewHolder holder, ArrayList<String> onlineUsers) {
        if (holder == null || holder.onlineUsersLayout == null || onlineUsers == null
                || onlineUsers.isEmpty()) {
            return;
        }
        int count = onlineUsers.size();
        // Fills avatar slots in order from the layout's existing children. URLs beyond the child
        // count are dropped: for example, 5 URLs and 3 children set 3 avatars. Slots past the list
        // size keep whatever image they had.
        for (int i = 0; i < count; i++) {
            String imageUrl = onlineUsers.get(i);
            AsyncImageView iconView = (AsyncImageView) holder.onlineUsersLayout
                    .getChildAt(i);
            if (iconView == null) {
                break;
            }
            iconView.setCircleImageUrl(imageUrl, R.drawable.avatar_online);
        }
    }

    // 设置底部
    private void setBottomVisibility(LiveViewHolder holder, boolean visibleUnstart,
            boolean visibleLiving, boolean visibleFinish) {
        // Shows each bottom layout only when its flag is set and uses GONE otherwise, so hidden
        // layouts take no space. Each caller in getView passes exactly one true.
        if (holder == null) {
            return;
        }
        if (visibleUnstart) {
            holder.unstartLayout.setVisibility(View.VISIBLE);
        } else {
            holder.unstartLayout.setVisibility(View.GONE);
        }
        if (visibleLiving) {
            holder.livingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.livingLayout.setVisibility(View.GONE);
        }
        if (visibleFinish) {
            holder.finishLayout.setVisibility(View.VISIBLE);
        } else {
            holder.finishLayout.setVisibility(View.GONE);
        }
    }

    // 判断闹钟是否过期
    private boolean isAlarmExpired(String mils) {
        if (!TextUtils.isEmpty(mils)) {
            // mils is a millisecond timestamp while ServerClock gives seconds, so it is divided by
            // 1000 first: "1500000000000" becomes 1500000000. A null or empty string counts as not
            // expired.
            long seconds = ParseUtil.parseLong(mils) / 1000; // millsconds to seconds
            long currentTime = ServerClock.getTimeSeconds();
            if (currentTime > seconds) {
                return true;
            }
        }

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveViewHolder holder = null;
        // A new row inflates the layout and stores its holder as the view's tag. A recycled row
        // reuses that holder, so every field that varies must be set again below.
        if (convertView == null) {
            holder = new LiveViewHolder();
            convertView = View.inflate(context, R.layout.live_list_item, null);
            bindViews(holder, convertView);
            // Keeps the cover image under a keyed tag, separate from the holder tag.
            convertView.setTag(R.id.list_item_play_view, holder.liveImage);
            convertView.setTag(holder);
        } else {
            holder = (LiveViewHolder) convertView.getTag();
        }

        BaseFansModel baseModel = getItem(position);
        // Items that are not LiveModel return the row as it is, so a recycled view still shows its
        // previous content.
        if (baseModel == null || !(baseModel instanceof LiveModel)) {
            return convertView;
        }

        LiveModel model = (LiveModel) baseModel;
        holder.model = model;
        // Only codes 0, 8 and 4 have a case below; any other code binds just the common fields.
        int status = LiveStatus.getStatusCode(model.starttime, model.endtime);
        LogUtils.debug("devuser fans --> LiveListAdapter live status: " + status + ", pos: "
                + position);
        holder.status = status;
        holder.timeText.setText(DateUtils.dateToString(model.starttime, "yyyy年MM月dd日 HH:mm"));

        // Heights are set on every bind. The top bar is 9.75% of contentWidth: 1032 px gives (int)
        // 100.62 = 100 px. The cover is 56.25%, that is 16:9, of imageBaseWidth.
        holder.topTimeView.getLayoutParams().height = (int) (contentWidth * 0.0975f);
        holder.liveLayout.getLayoutParams().height = (int) (imageBaseWidth * 0.5625f);
        holder.liveImage.getLayoutParams().height = (int) (imageBaseWidth * 0.5625f);
        holder.liveImage.setImageUrl(model.image, R.drawable.cover_bg_loading_big);
        holder.titleText.setText(model.title);
        holder.subTitleText.setText(model.description);
        holder.shareButton.setOnClickListener(new ShareClickListener(this, model));

        // The timer is stopped and hidden before the switch, so a recycled row never keeps the
        // previous row's countdown. Only the not-started case starts it again.
        holder.countDownView.stop();
        holder.countDownView.setVisibility(View.INVISIBLE);
        // 直播详情页，跳转到播放页面
        holder.bigImageLayout.setOnClickListener(new DetailClickListener(this, model));
        holder.chatRoomView.setOnTouchListener(new DetailTouchListener(this, model));
        // Clears the player from every row but the selected one, so a recycled view does not carry
        // another row's player.
        if (selectedPosition != position) {
            holder.playView.removeAllViews();
        }
        switch (status) {
            case 0: // unstart
                holder.topTimeView.setBackgroundResource(R.drawable.live_item_top_unstart);
                holder.coverText.setVisibility(View.GONE);
                holder.cornerMarkText.setVisibility(View.VISIBLE);
                holder.cornerMarkText.setText(R.string.live_mark_unstart);
                holder.cornerMarkText.setBackgroundColor(context.getResources().getColor(
                        R.color.live_mark_bg_unstart));
                // 预约后过期的闹钟，需要显示倒计时
                if (model.hasalarm && isAlarmExpired(model.alarmtime)) {
                    holder.countDownView.setVisibility(View.VISIBLE);
                }
                // starttime is read as milliseconds and the server time in seconds is scaled to
                // match. For example, a start of 1000060000 ms and a server time of 1000000 s give
                // 60000 ms, one minute.
                holder.countDownView.setTime(ParseUtil.parseLong(model.starttime)
                        - ServerClock.getTimeSeconds() * 1000);
                holder.countDownView.start();
                holder.countDownView.setOnTimerListener(new CountDownListener(this, position));
                // 底部显示
                setBottomVisibility(holder, true, false, false);
                // 预约按钮
                bindReserveButton(holder, model);
                // 想看人数
                holder.wantCountText.setText(Html.fromHtml(String.format(context.getString(
                        R.string.live_want_count),
                        "<font color='#00ACED'>" + AppUtils.formatCount(model.bookingcount, 1) + "</font>")));
                break;
            case 8: // living
                holder.topTimeView.setBackgroundResource(R.drawable.live_item_top_living);
                holder.coverText.setVisibility(View.GONE);
                holder.cornerMarkText.setVisibility(View.VISIBLE);
                holder.cornerMarkText.setText(R.string.live_status_living);
                holder.cornerMarkText.setBackgroundColor(context.getResources().getColor(
                        R.color.live_mark_bg_living));
                // 底部显示
                setBottomVisibility(holder, false, true, false);
                holder.seeingCountText.setText(Html.fromHtml(String.format(context.getString(
                        R.string.live_seeing_count), "<font color='#FF8100'>"
                                + AppUtils.formatCount(model.onlinecount, 1) + "</font>")));
                bindOnlineUsers(holder, model.onlineUsers);
                holder.chatRoomView.setMessages(model.messageList, model.title);
                break;
            case 4: // finished
                holder.topTimeView.setBackgroundResource(R.drawable.live_item_top_finish);
                holder.coverText.setVisibility(View.VISIBLE);
                holder.cornerMarkText.setVisibility(View.GONE);
                // 底部显示
                setBottomVisibility(holder, false, false, true);
                holder.seenCountText.setText(Html.fromHtml(String.format(context.getString(
                        R.string.live_seen_count), AppUtils.formatCount(model.haveseencount, 1))));
                break;
            // For unknown codes, the bottom layouts, corner mark and cover text stay as the
            // recycled view had them.
            default:
                break;
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
