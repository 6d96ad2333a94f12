package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

/**
 * The bar of the half-screen player: back and title on top; play, seek bar, times, the DLNA
 * button and the full-screen button below.
 */
public class HalfModeController extends BaseControlBar {

    private final View halfFullButton;
    private final View dlnaButton;

    public HalfModeController(ControllerHost host, PlayerCallback callback, Context context) {
        super(host, callback, context);
        halfFullButton = findViewByIdSafe(R.id.player_halffull);
        halfFullButton.setOnClickListener(controllerClickListener);
        dlnaButton = findViewByIdSafe(R.id.player_dlna);
        dlnaButton.setOnClickListener(controllerClickListener);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.player_half_controller, container, false);
    }

    @Override
    protected void onShow() {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onHide() {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void setHalfFullBtnEnable(boolean enable) {
        halfFullButton.setEnabled(enable);
    }

    /**
     * Local files and downloads cannot be cast, so the DLNA button shows for the rest only.
     */
    @Override
    public void updateButtons() {
        dlnaButton.setVisibility(playerCallback != null && !playerCallback.isOfflinePlay()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public MediaControllerBase.ControllerMode getControllerMode() {
        return MediaControllerBase.ControllerMode.HALF;
    }
}
