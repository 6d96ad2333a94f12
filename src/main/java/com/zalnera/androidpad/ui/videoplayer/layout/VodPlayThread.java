package com.zalnera.androidpad.ui.videoplayer.layout;

import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.utils.LocalProxy;

/**
 * Loads an on-demand episode's play info off the UI thread and plays it: waits for an ad that is
 * showing, picks the stream (the one chosen, else the user's preferred quality, else the
 * default), and opens its address; a plain http mp4 file goes through the local proxy, the other
 * source's page through the page link getter.
 */
class VodPlayThread extends Thread {

	private final ChannelVideoView view;

	VodPlayThread(ChannelVideoView outer, ChannelVideoView view) {
		this.view = view != null ? view : outer;
	}

	@Override
	public void run() {
		final ChannelVideoView v = view;
		if (v.isAdDone()) {
			v.awaitCondition();
		}
		if (v.getActivity() == null) {
			return;
		}
		int channelId = channelIdOf(v.getChannelInfo(), v.getVideoInfo());
		int index = -1;
		if (channelId > 0) {
			if (v.currentIndex == -1) {
				index = v.resolvePlayIndex(channelId, -1);
				int preferred = v.getPreferredChannelIndex();
				if (preferred != -1 && preferred != index) {
					index = v.resolvePlayIndex(channelId, preferred);
				}
			} else {
				index = v.resolvePlayIndex(channelId, v.currentIndex);
			}
		}
		String url = index == -1 || v.boxPlay == null ? null : v.boxPlay.getPlayUrl(index);
		if (TextUtils.isEmpty(url)) {
			Logger.warn("no stream for channel " + channelId);
			v.post(new Runnable() {
				@Override
				public void run() {
					v.adController.showError();
				}
			});
			return;
		}
		v.currentIndex = index;
		if (v.dacHelper != null) {
			v.dacHelper.playType = "0";
		}
		if (v.isUseAltSource()) {
			final String page = url;
			v.post(new Runnable() {
				@Override
				public void run() {
					v.startPlayLink(page);
				}
			});
			return;
		}
		if (url.startsWith("http") && url.toLowerCase().contains(".mp4")) {
			v.httpMp4 = true;
			url = LocalProxy.getProxyUrl(url);
		}
		v.playUri(url);
	}

	/**
	 * The id the play info is asked by: the episode's, else the channel's vid (or, for a channel made
	 * from a bare id, as the web pages' player object makes them, that id); 0 when none.
	 */
	static int channelIdOf(ChannelInfo2 channel, VideoInfo video) {
		if (video != null && video.getVid() > 0) {
			return (int) video.getVid();
		}
		if (channel == null) {
			return 0;
		}
		return (int) (channel.getVid() > 0 ? channel.getVid() : channel.getId());
	}
}
