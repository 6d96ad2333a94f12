package com.zalnera.androidpad.ui.videoplayer.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.data.model.LiveInfo;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayerController;

/**
 * The view's messages: 1 is the once-a-second tick while playing (the controls show the position;
 * a live programme that has ended moves on to the next one); 3 comes when a stall has lasted 3
 * seconds (counted once for the statistics, and said on the info line).
 */
class VideoHandler extends Handler {

	private final ChannelVideoView view;

	VideoHandler(ChannelVideoView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PlayerController controller = view.getPlayerController();
			if (controller != null) {
				controller.update();
			}
			if (view.isLive() && view.startOffset == 0 && programmeEnded(view.getVideoItem())) {
				view.changeLiveChannel();
				return;
			}
			sendEmptyMessageDelayed(1, 1000L);
			break;
		case 3:
			if (view.dacHelper != null) {
				view.dacHelper.onBufferingStalled();
			}
			view.setInfoText(view.getContext().getString(R.string.player_buffering));
			break;
		default:
			break;
		}
	}

	/** Whether the server clock has passed the end of the live programme (false when not known). */
	private boolean programmeEnded(LiveInfo live) {
		if (live == null || live.date == null || live.getEndTime() == null) {
			return false;
		}
		try {
			long end = ChannelIdUtil.parseDate(live.date + " " + live.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
			return view.getServerTime() >= end;
		} catch (Exception e) {
			return false;
		}
	}
}
