package com.zalnera.androidtv.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.Album;
import com.zalnera.androidtv.R;

/**
 * The detail page's handler: the album came (MSG_LOADED) or not (MSG_FAILED, obj the message), no
 * network when loading (101) or when coming back (103), and the line of the episode last watched
 * once the page is back (102).
 */
final class ChannelHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_FAILED = 2;

	private final TVChannelDetailActivity activity;

	ChannelHandler(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			Album album = (Album) msg.obj;
			activity.channelInfo = album;
			activity.bindChannelInfo(album);
			activity.channelList.setVideoInfo(album);
			activity.bindSubtitle();
			activity.findViewById(R.id.tv_load_more_view).setVisibility(View.GONE);
			break;
		case MSG_FAILED:
			activity.showError((String) msg.obj);
			break;
		case 101:
			activity.showError(activity.getString(R.string.tv_network_error));
			break;
		case 102:
			activity.bindSubtitle();
			break;
		case 103:
			activity.errorView.setMessage(activity.getString(R.string.tv_network_error));
			activity.errorView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
