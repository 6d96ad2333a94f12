package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;

/**
 * Told which episode of which channel was tapped in an episode grid (view is its cell).
 */
public interface VideoClickCallback {
	void a(View view, ChannelInfo channel, EpisodeItem episode);
}
