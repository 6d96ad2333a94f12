package com.zalnera.androidtv.ui.detail;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.i.OnDemandVideo;

/**
 * The new detail page's handler: the video came (MSG_DETAIL; the page then listens to the network)
 * or not (MSG_DETAIL_FAILED, obj the message), no network (101, 103), the refocus done (102), the
 * menu laid out (104), the next (108) or earlier (109) rows of the episode popup, the held key let
 * go (110), and the highlight (111) or the dim (112) over a tile once a scroll has settled.
 */
final class PageHandler extends Handler {
	static final int MSG_DETAIL = 1;
	static final int MSG_DETAIL_FAILED = 2;

	private final TVChannelDetailNewActivity activity;
	private boolean listening;

	PageHandler(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_DETAIL:
			activity.channelData = (OnDemandVideo) msg.obj;
			activity.bindDetail(activity.channelData);
			if (!listening) {
				listening = true;
				activity.registerReceiver(activity.networkReceiver,
						new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
			}
			break;
		case MSG_DETAIL_FAILED:
			activity.showError((String) msg.obj);
			break;
		case 101:
		case 103:
			activity.showNetworkError();
			break;
		case 102:
			activity.needsRefocus = false;
			break;
		case 104:
			View first = activity.rootLayout.findViewById(activity.menuBaseId);
			if (first != null) {
				first.requestFocus();
			}
			break;
		case 108:
			activity.layoutEpisodes();
			break;
		case 109:
			activity.layoutPreviousPage();
			break;
		case 110:
			activity.keyRepeating = false;
			break;
		case 111:
			showOver(activity.highlightView, (View) msg.obj);
			break;
		case 112:
			showOver(activity.shadowView, (View) msg.obj);
			break;
		default:
			break;
		}
	}

	private static void showOver(View marker, View target) {
		if (marker == null || target == null || !target.hasFocus()) {
			return;
		}
		marker.setX(target.getX());
		marker.setY(target.getY());
		marker.setVisibility(View.VISIBLE);
	}
}
