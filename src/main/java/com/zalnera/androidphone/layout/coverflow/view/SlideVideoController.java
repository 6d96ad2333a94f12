/*
 * Builds the overlay controls for a video slide (a play toggle, a watch button and a seek bar with
 * times) and drives them from an attached ChannelTextureView. The layout is inflated and wired in
 * the constructor, and setPlayerView() must then supply the player, because toggling play and
 * updating progress read it without a null check. The seek bar runs from 0 to 1000;
 * updateProgress() fills it and SlideSeekListener reads it back, sharing the player field. Taps on
 * the watch button reach an outside listener set through setOnWatchListener().
 */
package com.zalnera.androidphone.layout.coverflow.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.OrientationListener;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.guessyoulike.view.SimpleVideoControll;

public class SlideVideoController extends SimpleVideoControll implements View.OnClickListener, OrientationListener {
    private Activity activity;
    private View seekLayout2;
    private View progressView;
    private TextView timeLeft, timeRight;
    private SeekBar seekBar;
    private Button watchButton;
    private ImageView playButton;
    /**
     * Package-private so SlideSeekListener can seek on it; null until setPlayerView() is called.
     */
    ChannelTextureView playerView2;

    public SlideVideoController(Context context, int videoRange, int c_id) {
        super(context, false);
        // The context has to be an Activity, since it is cast here and later used for pixel
        // conversion.
        activity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached, then added below with full-size RelativeLayout params.
        View slideView = inflater.inflate(R.layout.template_slide_controller, this, false);
        seekLayout2 = slideView.findViewById(R.id.slide_seek_layout);
		progressView = slideView.findViewById(R.id.player_progress);
        timeLeft = (TextView) slideView.findViewById(R.id.player_time_left);
        timeRight = (TextView) slideView.findViewById(R.id.player_time_right);
        seekBar = (SeekBar) slideView.findViewById(R.id.player_seekbar);
        // A fixed range of 0 to 1000 lets progress and seeks work as thousandths of the duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SlideSeekListener(this));
        watchButton = (Button) slideView.findViewById(R.id.btn_slide_watch);
        playButton = (ImageView) slideView.findViewById(R.id.btn_slide_play);
        watchButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(slideView, params);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_slide_play:
                togglePlay();
                break;
            case R.id.btn_slide_watch:
                onWatchClick();
                break;
            default:
                break;
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private View.OnClickListener watchListener;

    /**
     * Pauses a playing video or starts it from any other state, then sets the play button image
     * from the new paused state.
     */
    private void togglePlay() {
        boolean isPaused = false;
        if (playerView2.isPlayingState()) {
            playerView2.pause();
            isPaused = true;
        } else {
            playerView2.start2();
            isPaused = false;
        }
        setButtonVisible(isPaused);
    }

    private void onWatchClick() {
        if (playerView2 != null) {
            // The watch listener receives the watch button as its view, and only when the player
            // is set, is playable, and a listener exists.
            if (playerView2.isPlayable() && watchListener != null) {
                watchListener.onClick(watchButton);
            }
        }
    }

    /** The slide with this controller plays (its controls show) or stops (they go). */
    public void setActive(boolean active) {
        setVisibility(active ? View.VISIBLE : View.GONE);
    }

    public void setOnWatchListener(View.OnClickListener watchListener) {
        this.watchListener = watchListener;
    }

    @Override
    public void setPlayerView(ChannelTextureView playerView) {
        this.playerView2 = playerView;
        // Registers a prepared listener bound to this controller on the new player.
        playerView2.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    @Override
    public void onOrientationChanged(SensorEvent event, OrientationSensor.ShowMode showMode) {

    }

    @Override
    public void setSeekLayoutVisible(boolean visible) {
        // Times and progress are refreshed before the bar shows, so it never appears with stale
        // values.
        if (visible) {
            updateProgress();
        }
        seekLayout2.setVisibility(visible ? VISIBLE : GONE);
        RelativeLayout.LayoutParams params;
        // The watch button's margin is edited on its existing params, 30 dp above the bottom when
        // the bar is hidden and none when it shows, and it takes effect on the next layout.
        if (!visible) {
            params = (RelativeLayout.LayoutParams) watchButton.getLayoutParams();
            params.bottomMargin = DisplayUtil.dip2px(activity, 30.0);
        } else {
            params = (RelativeLayout.LayoutParams) watchButton.getLayoutParams();
            params.bottomMargin = 0;
        }
        // Showing the bar also shows the watch button, while hiding the bar leaves the button as
        // it is.
        if (watchButton.getVisibility() != VISIBLE && visible) {
            watchButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setButtonVisible(boolean paused) {
        playButton.setImageResource(paused ? R.drawable.player_pausebtn : R.drawable.player_playerbtn);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Visibility changes only on a real transition, so repeated calls do nothing.
        if (progressView.getVisibility() != VISIBLE && visible) {
            progressView.setVisibility(VISIBLE);
        } else if (progressView.getVisibility() == VISIBLE && !visible) {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public boolean isSeekLayoutVisible() {
        return seekLayout2.getVisibility() == VISIBLE;
    }

    @Override
    public void updateProgress() {
        // Before playback starts, both times read 00:00 and the bar is empty.
        if (!playerView2.isInPlaybackState()) {
            timeLeft.setText("00:00");
            timeRight.setText("00:00");
            seekBar.setProgress(0);
        } else {
            int length = playerView2.getDuration();
            int pos = playerView2.getCurrentPosition();
            String time2 = TimeUtil.stringForHMS(length);
            String time1 = TimeUtil.stringForHMS(pos);
            // For example, length 120000 and position 30000 give 30000 * 1000 / 120000 = 250 out of 1000.
            int percent = (length == 0) ? 0 : (int) ((long) pos * 1000 / length);
            // Widening to long keeps pos * 1000 from overflowing int for positions past about 35
            // minutes, and the zero check avoids dividing by zero.
            seekBar.setProgress(percent);
            timeLeft.setText(time1);
            timeRight.setText(time2);
        }
    }
}
