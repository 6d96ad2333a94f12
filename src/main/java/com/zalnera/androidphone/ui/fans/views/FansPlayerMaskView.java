/*
 * Covers the player area with a cover image, a back button and either a countdown or a tip,
 * depending on the live status. setStatus must be called before setData, because setData reads the
 * stored status. That status starts as STATUS_PLAYING, which hides the mask until it is changed.
 * Before the start, the countdown runs from the gap between start time and server time. After the
 * end, the mask shows only when there are no related recommendations, and in any other status it
 * is hidden and the countdown stopped.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class FansPlayerMaskView extends RelativeLayout {

    private View backButton;

    private View maskTextTip;

    private AsyncImageView coverImage;

    /**
     * Countdown child. setData starts it only in STATUS_BEFORE and stops it in each of the other
     * branches.
     */
    CustomCountDownView  countDownTimer;

    Refreshable statusListener;

    private FansLiveStatus.LiveStatus status = FansLiveStatus.LiveStatus.STATUS_PLAYING;

    Context context;

    public FansPlayerMaskView(Context context) {
        this(context, null);
    }

    public FansPlayerMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.fans_player_mask, this);
        backButton = findViewById(R.id.player_back);
        countDownTimer = (CustomCountDownView) findViewById(R.id.count_down_timer);
        coverImage = (AsyncImageView) findViewById(R.id.cover);
        maskTextTip = findViewById(R.id.mask_text_tip);
        backButton.setOnClickListener(new MaskCloseClickListener(this));
    }

    /**
     * Stops the countdown; it checks for a missing child first.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    public void setData(FansDetailInfo detailInfo) {
        if (detailInfo != null) {
            if (status == FansLiveStatus.LiveStatus.STATUS_BEFORE) {
                setVisibility(View.VISIBLE);
                coverImage.setImageUrl(detailInfo.image);
                maskTextTip.setVisibility(GONE);
                // The remaining time uses the server's time, not the device clock. For example, a
                // start of 10000 and a server time of 4000 give 6000, in whatever unit both fields
                // share.
                countDownTimer.setTime(detailInfo.starttime - detailInfo.servertime);
                countDownTimer.start();
                countDownTimer.setOnTimerListener(new PlayerMaskCallback(this));
                // The countdown runs whether or not it is shown; hasalarm only decides its
                // visibility.
                if (detailInfo.hasalarm) {
                    countDownTimer.setVisibility(View.VISIBLE);
                } else {
                    countDownTimer.setVisibility(GONE);
                }
            } else if (status == FansLiveStatus.LiveStatus.STATUS_AFTER) {
                // Any non-empty recommendation list hides the whole mask. Only an ended broadcast
                // with nothing to recommend shows the cover and the tip.
                if (detailInfo.correlativevideos != null && detailInfo.correlativevideos.recommendList != null && detailInfo.correlativevideos.recommendList.size() > 0) {
                    setVisibility(GONE);
                    countDownTimer.stop();
                } else {
                    setVisibility(VISIBLE);
                    coverImage.setImageUrl(detailInfo.image);
                    maskTextTip.setVisibility(View.VISIBLE);
                    countDownTimer.setVisibility(GONE);
                    countDownTimer.stop();
                }
            } else {
                setVisibility(GONE);
                countDownTimer.stop();
            }
        }
    }

    /**
     * Only stores the status; setData must run again before the mask reflects it.
     */
    public void setStatus(FansLiveStatus.LiveStatus status) {
        this.status = status;
    }

    public void setStatusListener(Refreshable statusListener) {
        this.statusListener = statusListener;
    }
}
