package com.zalnera.androidpad.ui.videoplayer.layout;

import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.utils.LocalProxy;

/**
 * Loads a live channel's play info off the UI thread and plays it: waits for an ad that is
 * showing, picks the stream, and opens the live address; a programme that is already over is
 * played back as a window of its begin and end (its length is the start offset). Off the
 * carrier's plan the address goes through the local proxy.
 */
class LivePlayThread extends Thread {

	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private final ChannelVideoView view;

	LivePlayThread(ChannelVideoView outer, ChannelVideoView view) {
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
		int channelId = liveChannelId(v.getPlayItem());
		int index = channelId > 0 ? v.resolvePlayIndex(channelId, v.currentIndex) : -1;
		String url = null;
		if (index != -1) {
			v.currentIndex = index;
			if (v.dacHelper != null) {
				v.dacHelper.playType = "2";
			}
			long begin = 0L;
			long end = 0L;
			LiveInfo live = v.getVideoItem();
			if (live != null && live.date != null && live.startTime != null && live.getEndTime() != null) {
				try {
					begin = ChannelIdUtil.parseDate(live.date + " " + live.startTime, DATE_PATTERN).getTime();
					end = ChannelIdUtil.parseDate(live.date + " " + live.getEndTime(), DATE_PATTERN).getTime();
				} catch (Exception e) {
					begin = 0L;
					end = 0L;
				}
				if (end <= begin || end > v.getServerTime()) {
					// Not over yet: played live.
					begin = 0L;
					end = 0L;
				}
			}
			if (begin > 0L) {
				v.startOffset = (int) (end - begin);
				v.liveSeekEnabled = true;
				url = v.buildPlayUrl(begin, end);
			} else {
				v.liveSeekEnabled = false;
				url = v.buildDefaultPlayUrl();
			}
		}
		if (url == null) {
			Logger.warn("no live stream for channel " + channelId);
			v.post(new Runnable() {
				@Override
				public void run() {
					v.adController.showError();
				}
			});
			return;
		}
		v.playUri(OperatorUtil.isSupported(v.getContext()) ? url : LocalProxy.getProxyUrl(url));
	}

	/** The live channel's id: the live video's channel (or its own id), the live entry's, else the channel's. */
	static int liveChannelId(PlayItem item) {
		if (item == null) {
			return 0;
		}
		VideoItem live = item.liveVideo;
		if (live != null) {
			return live.getChannelId() > 0 ? live.getChannelId() : live.getId();
		}
		if (item.live != null) {
			return item.live.getId();
		}
		return item.channel == null ? 0 : (int) item.channel.getVid();
	}
}
