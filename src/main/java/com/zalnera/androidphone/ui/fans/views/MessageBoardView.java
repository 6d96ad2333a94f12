/*
 * Shows up to two message-board feeds with avatars, or a loading or empty placeholder, and opens
 * FansPlayDetailActivity when the title, hint or empty view is tapped. The constructor inflates
 * the layout and caches its child views. setData stores the content id and feed list, then
 * updateViews picks one of three states from that list and re-binds the click handlers. onClick
 * sends the stored content id and viewFrom as extras, so a tap before setData sends id 0.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;

import java.net.URLDecoder;
import java.util.List;

public class MessageBoardView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout container;

    private View message0Container;
    private View message1Container;
    private View loadingView;
    private View noContentView;

    private TextView message0View;
    private TextView message1View;
    private AsyncImageView message0Avatar;
    private AsyncImageView message1Avatar;

    /**
     * Content id sent with the detail intent; it stays 0 until setData is called.
     */
    private long contentId;

    /**
     * Sent as the view_from extra; set by the constructor and replaceable through setViewFrom.
     */
    private int viewFrom;

    /**
     * null means still loading and an empty list means no content; only the first two entries are
     * ever shown.
     */
    private List<FeedBeanModel> feeds;

    public MessageBoardView(Context context, int view_from) {
        super(context);
        this.viewFrom = view_from;
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent; addView at the end attaches it to this view.
        container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.star_live_tab_message_board, null);

        message0Container = container.findViewById(R.id.message_0_container);

        message1Container = container.findViewById(R.id.message_1_container);
        noContentView = container.findViewById(R.id.msg_board_no_content);

        message0View = (TextView) container.findViewById(R.id.message_0);
        message1View = (TextView) container.findViewById(R.id.message_1);

        message0Avatar = (AsyncImageView) container.findViewById(R.id.message_0_avatar);
        message1Avatar = (AsyncImageView) container.findViewById(R.id.message_1_avatar);

        loadingView = container.findViewById(R.id.msg_board_loading);

        addView(container);
    }

    /**
     * Content is URL-decoded as UTF-8 before emotion markup is converted. If anything throws, the
     * raw content goes through toEmotionSpan instead and the failure is logged. For example, a '%'
     * followed by non-hex characters makes URLDecoder throw IllegalArgumentException, so that text
     * takes the catch path.
     */
    private void setMessageText(TextView textView, FeedBeanModel feedBeanModel) {
        try {
            textView.setText(EmotionRepository.toEmotionText(URLDecoder.decode(feedBeanModel.getContent(), "UTF-8")));
        } catch (Exception e) {
            textView.setText(EmotionRepository.toEmotionSpan(getContext(), feedBeanModel.getContent(), 0, -1));
            LogUtils.error("decode error" + feedBeanModel.getContent());
        }
    }

    /**
     * Chooses one of three states from feeds: null shows only the loading view, an empty list
     * shows only the no-content view, and otherwise the first feed is shown, plus the second when
     * there are two or more. A list of 3 fills both rows and ignores the third.
     */
    private void updateViews() {
        bindClickListeners();
        if (feeds == null) {
            //loading
            message0Container.setVisibility(View.GONE);
            message1Container.setVisibility(View.GONE);
            noContentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else if (feeds.size() == 0) {
            //no content
            message0Container.setVisibility(View.GONE);
            message1Container.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            noContentView.setVisibility(View.GONE);
            if (feeds.size() >= 2) {
                message1Avatar.setCircleImageUrl(feeds.get(1).getUser().getIcon(), R.drawable.avatar_online);
                setMessageText(message1View, feeds.get(1));
                message1Container.setVisibility(View.VISIBLE);
            } else {
                message1Container.setVisibility(View.GONE);
            }
            message0Avatar.setCircleImageUrl(feeds.get(0).getUser().getIcon(), R.drawable.avatar_online);
            setMessageText(message0View, feeds.get(0));
            message0Container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every updateViews, so it replaces any listener set earlier on these three views,
     * including one set on the title by setOnClickListner1.
     */
    private void bindClickListeners() {
        if (container != null) {
            container.findViewById(R.id.message_board_title).setOnClickListener(this);
            container.findViewById(R.id.message_board_hint).setOnClickListener(this);
            container.findViewById(R.id.msg_board_no_content).setOnClickListener(this);
        }
    }

    /**
     * Both values are stored before updateViews, so the rendered state and the id that onClick
     * uses come from the same call.
     */
    public void setData(long contentId, List<FeedBeanModel> feeds) {
        this.contentId = contentId;
        this.feeds = feeds;
        updateViews();
    }

    @Override
    public void onClick(View v) {
        // Every click target bound in bindClickListeners lands here, so the title, hint and empty
        // view all open the same screen with the same extras.
        Intent intent = new Intent(getContext(), FansPlayDetailActivity.class);
        intent.putExtra("contentid", contentId);
        intent.putExtra("com.zalnera.androidphone.ui.fans_LOCATION_WHERE",
                "com.zalnera.androidphone.ui.fans_LOCATION_MESSAGE_BOARD");
        intent.putExtra("view_from", viewFrom);
        getContext().startActivity(intent);
    }

    /**
     * Replaces the title's click handler, but the next setData resets it to this view because
     * bindClickListeners runs again.
     */
    public void setOnClickListner1(OnClickListener listener1) {
        container.findViewById(R.id.message_board_title).setOnClickListener(listener1);
    }

    /**
     * Affects only later clicks; content already shown is not redrawn.
     */
    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;
    }
}
