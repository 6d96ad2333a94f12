/*
 * Inline preview player for a recommended item, built as a RelativeLayout that holds a
 * ChannelTextureView, a SimpleVideoControll and an overlay container for error and network
 * prompts. bindItem moves the view into a container, sizes it to 16:9 and builds either a live
 * video or a channel detail from the item. It then starts playback, first running mobile-network
 * checks where they apply. reset undoes this by detaching the view, collapsing the player and
 * stopping playback.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;
import com.zalnera.androidphone.ui.videoplayer.error.ErrorPageBuilder;

import java.util.List;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

public class RecommendPlayView extends RelativeLayout implements RecommendItemView {

    Context context;
    Handler handler = new RecommendPlayHandler(this);
    RecommendResult$RecommendItem recommendItem;

    SimpleVideoControll controller;

    IntValueListener errorListener;
    PlayStopListener playStopListener;

    //play
    ChannelTextureView playerView;
    /**
     * True from bindItem until reset.
     */
    boolean playing;
    private int width;
    private int height;
    private Dialog dialog;

    FrameLayout container;

    public RecommendPlayView(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity, because it is cast for attachActivity. The default size is
     * 16:9 on the display's shorter side, so 1080 gives 1080×607. The overlay container is added
     * last so it sits above the player and the controls.
     */
    public RecommendPlayView(Context context, SimpleVideoControll controll) {
        super(context);
        this.context = context;
        if (controll == null) {
            this.controller = new SimpleVideoControll(context);
        } else {
            this.controller = controll;
        }
        playerView = new ChannelTextureView(context);
        container = new FrameLayout(context);
        // Type 3 is none of the 0–2 types that BaseTextureView.onMeasure rescales.
        playerView.setScreenType(3);
        playerView.attachActivity((Activity) context, null, null, null, null, null);
        width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        height = (int) (width * 0.5625f);
        addView(playerView);
        playerView.setVisibility(View.GONE);
        addView(controller);
        this.controller.setPlayerView(playerView);
        setOnClickListener(new PlayButtonClickListener(this));
        addView(container, width, height);
        playerView.setOnStateChangeListener(new PlayerStateListener(this));
    }


    // Flags 1000 and 1001 get their own buttons, any other flag gets a feedback button
    void showOverlay(int flag) {
        container.removeAllViews();
        // The stop button is the first action unless a feedback button replaces it; only flag 1000
        // adds a second action.
        View.OnClickListener button1Click = new StopButtonClickListener(this);
        UnicomClickListener button2Click = null;
        if (flag == 1000) {
            button2Click = new UnicomClickListener(this);
        } else if (flag != 1001) {
            button1Click = new FeedbackClickListener(this, flag);
        }
        ErrorPageBuilder.show(container, flag, context, button1Click, button2Click, null, false);
        container.setVisibility(View.VISIBLE);
    }

    final void detachFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        resetPlayerView();
    }

    /**
     * Hides the player and collapses it to 0×0; bindItem restores the size.
     */
    final void resetPlayerView() {
        playerView.setVisibility(GONE);
        playerView.getLayoutParams().width = 0;
        playerView.getLayoutParams().height = 0;
        playerView.requestLayout();
    }

    /**
     * Acts only on a mobile network. For card types 1 and 99, an empty phone number or an order
     * status other than 1 or 2 shows overlay 1000. With a valid order, APN type 3 plays unless a
     * prompt is due and mobile autoplay is off (overlay 1001), and other APN types show the
     * operator dialog when the context is an Activity. Other card types play only with mobile
     * autoplay on and otherwise show overlay 1001.
     */
    private void checkMobileNetworkPlayback() {
        if (NetworkUtils.isMobileNetwork(context)) {
            boolean mobileAutoplay = ConfigUtil.isMobileAutoplayEnabled(context);
            int resid = OperatorUtil.getCardType(context);
            if (resid == 1 || resid == 99) {
                String phone2 = OperatorUtil.getPhoneNumber(context);
                if (TextUtils.isEmpty(phone2)) {
                    showOverlay(1000);
                } else {
                    int operatorStatus = OperatorUtil.getOrderStatus(context);
                    if (operatorStatus != 1 && operatorStatus != 2) {
                        showOverlay(1000);
                    } else {
                        if (NetworkUtils.getAPNType(context) == 3) {
                            if (OperatorUtil.shouldPromptOnMobile(context)) {
                                if (mobileAutoplay) {
                                    playerView.startPlay();
                                } else {
                                    showOverlay(1001);
                                }
                            } else {
                                playerView.startPlay();
                            }
                        } else {
                            if (context instanceof Activity) {
                                dialog = UnicomDialogHelper.createDialog((Activity) context);
                                dialog.show();
                            }
                        }
                    }
                }
            } else {
                if (mobileAutoplay) {
                    playerView.startPlay();
                } else {
                    showOverlay(1001);
                }
            }
        }
    }

    @Override
    public void reset() {
        LogUtils.debug("##--stop->" + (recommendItem == null ? 0L : recommendItem.getId()));
        playing = false;
        detachFromParent();
        controller.setSeekLayoutVisible(false);
        playerView.stopPlayback(true);
        handler.removeMessages(0);
    }


    public void seekTo(int position, boolean b) {
        playerView.seekTo(position, b);
    }

    /**
     * Moves this view into group at the current width×height, removing it from any other parent
     * first; a null group or the current parent changes nothing.
     */
    public void attachTo(ViewGroup group) {
        //attach to parent
        if (group != null) {
            if (getParent() != group) {
                if (getParent() != null) {
                    ViewGroup group1 = (ViewGroup) getParent();
                    group1.removeView(this);
                }
                group.addView(this, new ViewGroup.LayoutParams(width, height));
            }
        }
    }

    @Override
    public void bindItem(RecommendResult$RecommendItem item, ViewGroup container, int position, boolean isVid) {
        if (item != null && container != null) {
            if (container.getHeight() > 0) {
                height = container.getHeight();
                width = (int) (0.5f + height / 0.5625f);
            }
            playing = true;
            if (playerView.isInPlaybackState() || playerView.isOpened()) {
                playerView.stopPlayback(true);
            }
            this.recommendItem = item;
            LogUtils.debug("##--play->" + this.recommendItem.getId());
            attachTo(container);
            playerView.setVisibility(VISIBLE);
            playerView.getLayoutParams().width = width;
            playerView.getLayoutParams().height = height;
            playerView.requestLayout();
            LiveList.LiveVideo video = new LiveList.LiveVideo();
            ChannelDetailInfo detailInfo = new ChannelDetailInfo();
            // With isVid the item plays as a live video by its id. Otherwise it becomes a
            // one-video channel detail whose type is the id of the first getEpgCatas entry with
            // order 1, left unset if none matches.
            if (isVid) {
                //vid
                video.setTitle(item.getTitle());
                video.setVid(item.getId());
                playerView.setLivePlay(video, position + "", null);
            } else {
                //sid
                List<SortableItem> list = recommendItem.getEpgCatas();

                if (list != null) {
                    for (SortableItem sortableItem : list) {
                        if (sortableItem.getOrder() == 1) {
                            detailInfo.setType(sortableItem.getId() + "");
                            break;
                        }
                    }
                }
                detailInfo.setTitle(item.getTitle());
                detailInfo.setVid(item.getId());
                Video video1 = new Video();
                video1.setVid(item.getId());
                detailInfo.getVideoList().add(video1);
                playerView.setPlayInfo(detailInfo, video1, position + "", null);
            }
            playerView.setSaveHistoryEnable(false);
            // On a mobile network checkMobileNetworkPlayback decides; otherwise playback starts
            // only when a network is available.
            if (NetworkUtils.isMobileNetwork(context)) {
                checkMobileNetworkPlayback();
            } else {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    playerView.startPlay();
                }
            }
        }
    }

    @Override
    public void show() {
        playerView.release();
    }

    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public void setErrorListener(IntValueListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnPlayStop(PlayStopListener playStopListener) {
        this.playStopListener = playStopListener;
    }


}
