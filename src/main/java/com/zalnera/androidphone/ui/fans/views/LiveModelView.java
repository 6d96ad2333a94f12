/*
 * Builds and binds one live-broadcast card in the fans feed. initView inflates the card once,
 * fills a LiveViewHolder and stores it as this view's tag. bindModel reads that tag, sizes the
 * cover to a 16:9 box and picks a layout from a status code computed from the start and end times.
 * Status 0 shows the not-started mark, countdown and reserve button; 8 shows the live mark, viewer
 * count and chat; 4 shows the finish text. setProducerHandler must run before bindModel, because
 * binding uses the producer view it creates.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.zalnera.androidphone.ui.fans.StarInfoPresenter;
import com.zalnera.androidphone.ui.fans.adapter.BaseLiveAdapter;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveModelView extends BaseFansModelView {

    /**
     * Inflated card root; bindModel does nothing while it is null.
     */
    private View recommendView;
    /**
     * Reservation store created in initView; bindReserveButton reads it to choose the button
     * style.
     */
    LiveAlarmDao database;
    /**
     * Screen width minus both side margins, in pixels; the cover height is derived from it.
     */
    private int contentWidth;
    private int screenHeight;

    public LiveModelView(Context context) {
        super(context);
    }

    /**
     * Queues a SubscribeRunnable carrying this view, the live id and whether the subscription
     * starts or stops.
     */
    void scheduleAlarm(final long id, final boolean isStart) {
        ThreadPool.add(new SubscribeRunnable(this,id,isStart));
    }

    /**
     * Builds two lines: the finish text, then a start-time line formatted yyyy-MM-dd HH:mm. The
     * first line and its newline get 15dp type, and the rest 13dp. For example, a 4-character
     * finish text gives ip = 5, so characters 0 to 4 are 15dp and everything from 5 on is 13dp.
     */
    private void setFinishText(TextView text, LiveModel live) {
        if (text != null && live != null) {
            SpannableString stext = new SpannableString(context.getString(R.string.live_finish_text) + "\n直播时间：" + (DateUtils
                    .dateToString(live.starttime, "yyyy-MM-dd HH:mm")));
            int ip = (context.getString(R.string.live_finish_text) + "\n").length();
            stext.setSpan(new AbsoluteSizeSpan(15, true), 0, ip, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stext.setSpan(new AbsoluteSizeSpan(13, true), ip, stext.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setLineSpacing(6, 1.0f);
            text.setText(stext);
        }
    }

    /**
     * Looks up each child of the card once and stores it in the holder, so binding does not search
     * the tree again. It also hides the top dot and inserts a new MessageBoardView as the first
     * child of the right container, so each call adds another board.
     */
    private void bindViewHolder(LiveViewHolder holder, View view) {
        if (holder != null && view != null) {
            view.findViewById(R.id.layout_top_dot).setVisibility(GONE);
            holder.body = view.findViewById(R.id.layout_live);
            holder.header = view.findViewById(R.id.layout_big_image);
            holder.image = (AsyncImageView) view.findViewById(R.id.live_image);
            holder.titleText = (TextView) view.findViewById(R.id.tv_corner_mark);
            holder.subtitleText = (TextView) view.findViewById(R.id.tv_cover);
            holder.playView = (ViewGroup) view.findViewById(R.id.paly_view);
            holder.countDown = (CustomCountDownView) view.findViewById(R.id.count_view);
            holder.timeText = (TextView) view.findViewById(R.id.live_title);
            holder.statusText = (TextView) view.findViewById(R.id.live_sub_title);
            holder.bottomBar = view.findViewById(R.id.live_share);
            holder.actionBar = view.findViewById(R.id.live_bottom_unstart);
            holder.countText = (TextView) view.findViewById(R.id.tv_live_time);
            holder.wantCountText = (TextView) view.findViewById(R.id.tv_want_count);
            holder.reserveButton = (TextView) view.findViewById(R.id.tv_reserve);
            holder.shareArea = view.findViewById(R.id.live_bottom_living);
            holder.tagText = (TextView) view.findViewById(R.id.tv_seeing_count);
            holder.leftContainer = (ViewGroup) view.findViewById(R.id.layout_online_users);
            holder.chatRoom = (AutoScrollChatRoomView) view.findViewById(R.id.layout_chat);
            holder.emptyView = view.findViewById(R.id.chat_line_top);
            holder.rightContainer = (ViewGroup) view.findViewById(R.id.layout_chat_or_msg);
            holder.messageBoard = new MessageBoardView(context, viewFrom);
            holder.rightContainer.addView(holder.messageBoard, 0);
            holder.divider = view.findViewById(R.id.layout_bottom_dot);
            holder.footer = view.findViewById(R.id.layout_more);
        }
    }

    /**
     * Picks the reserved or unreserved styling by looking up the live id with its start time
     * formatted yyyy-MM-dd HH:mm:ss. It then binds a new listener that receives the live model and
     * this holder.
     */
    private void bindReserveButton(LiveViewHolder holder, LiveModel live) {
        if (holder != null && live != null) {
            if (database.isReserved(live.id + "", DateUtils.dateToString(live.starttime, "yyyy-MM-dd HH:mm:ss"))) {
                holder.reserveButton.setText("已预订");
                holder.reserveButton.setBackgroundColor(context.getResources().getColor(R.color.live_reserved_btn_bg));
                holder.reserveButton.setTextColor(context.getResources().getColor(R.color.live_reserved_btn_text));
            } else {
                holder.reserveButton.setText("预订");
                holder.reserveButton.setBackgroundColor(context.getResources().getColor(R.color.live_reserve_btn_bg));
                holder.reserveButton.setTextColor(context.getResources().getColor(R.color.live_reserve_btn_text));
            }
            holder.reserveButton.setOnClickListener(new ReserveClickListener(this, live, holder));
        }
    }

    /**
     * Puts one avatar URL on each existing child of the left container, in order. It stops at the
     * first missing child, so URLs beyond the number of slots are ignored. A null or empty list
     * changes nothing and leaves the avatars from the previous bind.
     */
    private void bindOnlineUsers(LiveViewHolder holder, ArrayList<String> users) {
        if (holder != null && holder.leftContainer != null && users != null && !users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                String imageUrl = users.get(i);
                AsyncImageView image = (AsyncImageView) holder.leftContainer.getChildAt(i);
                if (image == null) {
                    return;
                }
                image.setCircleImageUrl(imageUrl, R.drawable.avatar_online);
            }
        }
    }

    /**
     * bookButton controls the not-started action bar and view controls the live share area; each
     * flag maps to VISIBLE or GONE.
     */
    private void setBottomVisibility(LiveViewHolder holder, boolean bookButton, boolean view) {
        if (holder != null) {
            if (bookButton) {
                holder.actionBar.setVisibility(View.VISIBLE);
            } else {
                holder.actionBar.setVisibility(View.GONE);
            }
            if (view) {
                holder.shareArea.setVisibility(View.VISIBLE);
            } else {
                holder.shareArea.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the alarm time as milliseconds, divides it by 1000 and compares it with the server
     * clock in seconds. For example, "12000" becomes 12 and returns true once server time passes
     * 12 seconds. Empty or null input returns false.
     */
    private boolean isAlarmTimePassed(String alarmTime) {
        if (!TextUtils.isEmpty(alarmTime)) {
            long time = ParseUtil.parseLong(alarmTime) / 1000;
            if (ServerClock.getTimeSeconds() > time) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the card, fills a new holder and stores it as the view's tag. It also stores the
     * cover image under the list_item_play_view key.
     */
    @Override
    protected void initView() {
        screenHeight = DisplayUtil.screenHeightPx(context);
        // Two 17dp margins are taken off the screen width. Example: 720px wide at density 2
        // gives 720 − 68 = 652, so the card height is 652 × 0.5625 ≈ 366.
        contentWidth = DisplayUtil.screenWidthPx(context) - DisplayUtil.dip2px(context, 17.0) * 2;
        database = new LiveAlarmDao(context);
        recommendView = View.inflate(context, R.layout.live_recommed_living, null);
        LiveViewHolder holder = new LiveViewHolder();
        bindViewHolder(holder, recommendView);
        setTag(R.id.list_item_play_view, holder.image);
        setTag(holder);
        addView(recommendView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignores anything that is not a LiveModel. removeTail shows the bottom divider and the "more"
     * footer. When an adapter is given and its selected position differs from pos, any player view
     * inside the card is removed. A status other than 0, 8 or 4 matches no case, so the views each
     * branch sets keep their state from the previous bind.
     */
    public void bindModel(final BaseFansModel model, BaseLiveAdapter adapter, int pos, boolean removeTail) {
        if (model == null || !(model instanceof LiveModel)) {
            return;
        }
        if (recommendView != null) {
            final LiveViewHolder holder = (LiveViewHolder) getTag();
            if (holder == null) {
                bindViewHolder(holder, recommendView);
            }
            final LiveModel live = (LiveModel) model;
            holder.model = live;
            // The status comes from the start and end times, not from a model field, and is stored
            // in the holder next to the model.
            int status = LiveStatus.getStatusCode(live.starttime,live.endtime);
            LogUtils.debug("sample_dev fans --> LiveModelView live status: " + status +", index: " + model.index);
            holder.status = status;
            // 0.5625 is 9/16, so the body and the image get the same 16:9 height.
            holder.body.getLayoutParams().height = (int) (contentWidth*0.5625f);
            holder.image.getLayoutParams().height = (int) (contentWidth*0.5625f);
            holder.image.setImageUrl(live.image, R.drawable.cover_bg_loading_big);
            holder.timeText.setText(live.title);
            holder.statusText.setText(live.description);
            holder.bottomBar.setOnClickListener(new ShareClickListener(this, live));
            // Each bind stops and hides the countdown, so a recycled card keeps no timer from its
            // previous item; only status 0 restarts it.
            holder.countDown.stop();
            holder.countDown.setVisibility(View.INVISIBLE);
            holder.header.setOnClickListener(new LiveDetailClickListener(this, live));
            holder.chatRoom.setOnTouchListener(new LiveDetailTouchListener(this, live));
            // The producer view must already exist, created by setProducerHandler.
            holder.producer.setProducers(live.producers);
            if (removeTail) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.footer.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.footer.setVisibility(View.GONE);
            }
            if (adapter != null && adapter.getSelectedPosition() != pos) {
                holder.playView.removeAllViews();
            }
            // 设置数据显示
            switch (status) {
                case 0: {
                    holder.subtitleText.setVisibility(View.GONE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(R.string.live_mark_unstart);
                    holder.producer.setLiveState(0);
                    holder.titleText.setBackgroundColor(this.context.getResources().getColor(R.color.live_mark_bg_unstart));
                    // The countdown is shown only when the item has an alarm whose time has
                    // already passed; otherwise it runs hidden.
                    boolean alarmTimePassed = live.hasalarm && isAlarmTimePassed(live.alarmtime);
                    if (alarmTimePassed) {
                        holder.countDown.setVisibility(View.VISIBLE);
                    }
                    // The start time is in milliseconds and the server clock in seconds, so the
                    // clock is scaled by 1000. For example, a start of 90000 with a server time of
                    // 60 seconds gives 30000.
                    holder.countDown.setTime(ParseUtil.parseLong(live.starttime) - ServerClock.getTimeSeconds() * 1000L);
                    holder.countDown.start();
                    // The callback receives this view, the model, the adapter, the position, the
                    // removeTail flag and the live model.
                    holder.countDown.setOnTimerListener(new LiveCountDownCallback(this, model, adapter, pos, removeTail, live));
                    bindReserveButton(holder, live);
                    setBottomVisibility(holder, true, false);
                    // The booking count is formatted by AppUtils and wrapped in a coloured font
                    // tag. It is then substituted into the live_want_count resource and parsed as
                    // HTML.
                    holder.wantCountText.setText(Html.fromHtml(String.format(this.context.getString(R.string.live_want_count),
                            "<font color='#00ACED'>" + AppUtils.formatCount(live.bookingcount, 1) + "</font>")));
                    holder.countText.setText(DateUtils.dateToString(live.starttime, "yyyy年MM月dd日 HH:mm"));
                    holder.rightContainer.setVisibility(View.VISIBLE);
                    holder.messageBoard.setVisibility(View.VISIBLE);
                    holder.chatRoom.setVisibility(View.GONE);
                    holder.messageBoard.setData(live.id, live.displayMsgs);
                    break;
                }
                case 8: {
                    holder.subtitleText.setVisibility(View.GONE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(R.string.live_status_living);
                    holder.producer.setLiveState(1);
                    holder.titleText.setBackgroundColor(this.context.getResources().getColor(R.color.live_mark_bg_living));
                    setBottomVisibility(holder, false, true);
                    holder.tagText.setText(Html.fromHtml(String.format(this.context.getString(R.string.live_seeing_count),
                            "<font color='#FF8100'>" + AppUtils.formatCount(live.onlinecount, 1) + "</font>")));
                    bindOnlineUsers(holder, live.onlineUsers);
                    holder.rightContainer.setVisibility(View.VISIBLE);
                    holder.messageBoard.setVisibility(View.GONE);
                    holder.chatRoom.setVisibility(View.VISIBLE);
                    holder.chatRoom.setMessages(live.messageList, live.title);
                    // With no chat items, the chat and its top line are hidden and the producer's
                    // second dotted line follows removeTail. With items, both are shown and both
                    // lines are drawn. The divider is hidden in this status whether or not there
                    // are items.
                    if (!holder.chatRoom.hasItems()) {
                        if (removeTail) {
                            holder.producer.setDottedLinesVisible(true, true);
                            holder.divider.setVisibility(View.GONE);
                        } else {

                            holder.producer.setDottedLinesVisible(true, false);
                            holder.divider.setVisibility(View.GONE);
                        }
                        holder.emptyView.setVisibility(View.GONE);
                        holder.chatRoom.setVisibility(View.GONE);
                    } else {
                        holder.emptyView.setVisibility(View.VISIBLE);
                        holder.chatRoom.setVisibility(View.VISIBLE);
                        holder.producer.setDottedLinesVisible(true, true);
                    }
                    break;
                }
                case 4: {
                    holder.producer.setLiveState(2);
                    // Both bottom bars and the right container are hidden, and the second dotted
                    // line follows removeTail.
                    holder.producer.setDottedLinesVisible(true, removeTail);
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    setFinishText(holder.subtitleText, live);
                    holder.titleText.setVisibility(View.GONE);
                    setBottomVisibility(holder, false, false);
                    holder.rightContainer.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Binds without an adapter, so the player view is not cleared. removeTail is false, so the
     * divider and footer are hidden.
     */
    @Override
    public void setData(BaseFansModel model) {
        bindModel(model, null, -1, false);
    }

    /**
     * Creates and attaches the producer view only while the holder has none, so later calls keep
     * the first one. initView must already have set the holder tag.
     */
    public void setProducerHandler(StarInfoPresenter producerHandler) {
        LiveViewHolder holder = (LiveViewHolder) getTag();
        if (holder.producer == null) {
            holder.producer = producerHandler.createProducerView((List) null);
            holder.producer.setYoumenSource("recommendpage");
            ((ViewGroup) this.recommendView.findViewById(R.id.layout_star)).addView(holder.producer);
        }
    }
}
