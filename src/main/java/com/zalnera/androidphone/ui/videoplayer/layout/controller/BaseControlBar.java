package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * Base of the bars drawn over the video (the full-screen bar and the half-screen bar): a top bar
 * with the back button and the title, a bottom bar with the play button, the seek bar and the
 * times, and the views that float above and below them. The buttons go to the controller's click
 * listener and the seek bar to its seek listener.
 */
public abstract class BaseControlBar extends BaseMediaController {

    protected TextView titleText;
    protected View topBar;
    protected View bottomBar;
    protected View topFloatingView;
    protected View bottomFloatingView;
    protected View moreButton;
    protected View playButton;
    protected SeekBar seekBar;
    protected TextView timeLeftText;
    protected TextView timeRightText;

    public BaseControlBar(ControllerHost host, PlayerCallback callback, Context context) {
        super(host, callback, context);
        titleText = (TextView) findViewByIdSafe(R.id.player_title);
        topBar = findViewByIdSafe(R.id.player_top_bar);
        bottomBar = findViewByIdSafe(R.id.player_bottom_bar);
        topFloatingView = findViewByIdSafe(R.id.player_top_float);
        bottomFloatingView = findViewByIdSafe(R.id.player_bottom_float);
        moreButton = findViewByIdSafe(R.id.player_menus);
        playButton = findViewByIdSafe(R.id.player_play);
        seekBar = (SeekBar) findViewByIdSafe(R.id.player_seekbar);
        timeLeftText = (TextView) findViewByIdSafe(R.id.player_time_left);
        timeRightText = (TextView) findViewByIdSafe(R.id.player_time_right);
        View back = findViewByIdSafe(R.id.player_back);
        if (back != null) {
            back.setOnClickListener(controllerClickListener);
        }
        if (playButton != null) {
            playButton.setOnClickListener(controllerClickListener);
        }
        if (seekBar != null) {
            // The bar counts in per-mille of the duration, as ProgressSeekListener reads it.
            seekBar.setMax(1000);
            seekBar.setOnSeekBarChangeListener(progressSeekListener);
        }
    }

    /**
     * A fans live shows its chat room in place of the danmu controls.
     */
    protected boolean isChatMode() {
        return playerCallback != null && playerCallback.isFansLive();
    }

    @Override
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void setTimeText(String left, String right) {
        if (timeLeftText != null) {
            timeLeftText.setText(left);
        }
        if (timeRightText != null) {
            timeRightText.setText(right);
        }
    }

    /**
     * time is the position and dValue the duration, both in ms; the seek bar shows their
     * per-mille, e.g. 30000 of 120000 is 250.
     */
    @Override
    protected void onProgressChanged(long time, long dValue) {
        if (seekBar != null) {
            seekBar.setProgress(dValue > 0 ? (int) (time * 1000 / dValue) : 0);
        }
    }

    @Override
    public void updatePlayState() {
        if (playButton != null && playerCallback != null) {
            playButton.setSelected(playerCallback.isPlaying());
        }
    }
}
