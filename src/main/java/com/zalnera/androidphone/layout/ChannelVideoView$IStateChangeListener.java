package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.BoxPlay2;

/**
 * 播放状态的监听者: the view tells it the player's states (the codes of notifyPlayerState), the
 * ad and try-watch events, and asks it whether the screen is full.
 */
public interface ChannelVideoView$IStateChangeListener {

	void onStateChanged(int state);

	void onBoxPlayLoaded(BoxPlay2 boxPlay);

	void onPlayEnd();

	void onError(int code);

	void onFtChanged(int ft);

	void onAdClosed(boolean closed);

	void onAdPlaying();

	void onAdStopped();

	void setControlEnabled(boolean enabled);

	void setControlVisibility(int visibility);

	void onTryWatch();

	void onTryWatchDubi();

	void onTryWatchFinished();

	void onVipPlay();

	void onDubiPlay();

	void onDubiState(boolean state);

	void onDubiTip();

	void onNearEnd();

	void onMobileNetworkStop();

	void onUriPlay();

	boolean isFullScreen();
}
