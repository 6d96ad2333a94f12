/*
 * Applies the detail screen's results on the main looper. A loaded channel replaces the screen's
 * channel and is drawn. Failures and subscription outcomes only hide the loader or show a toast.
 * Messages that arrive while the screen is finishing are dropped.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.R;

/**
 * Results of the detail screen's work: 1 the channel loaded (obj), 1001 loading failed,
 * 1005/1006 subscribed/unsubscribed, 1007/1008 their failures.
 */
class ChannelDetailHandler extends Handler {

	static final int MSG_CHANNEL_LOADED = 1;

	private final ChannelDetailActivity activity;

	ChannelDetailHandler(ChannelDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_CHANNEL_LOADED:
			// Stored on the activity first, because the play and cast listeners read
			// activity.channel when they are clicked.
			activity.channel = (ChannelInfo) msg.obj;
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showChannel(activity.channel);
			activity.showContent();
			break;
		case 1001:
			// The loader is hidden on failure too, so it does not keep spinning. Nothing else on
			// the screen changes.
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.detail_get_channel_info_fail, Toast.LENGTH_SHORT).show();
			break;
		case 1005:
			Toast.makeText(activity, R.string.subscribe_success, Toast.LENGTH_SHORT).show();
			break;
		case 1006:
			Toast.makeText(activity, R.string.subscribe_cancel_success, Toast.LENGTH_SHORT).show();
			break;
		// The subscribe and unsubscribe failures share one toast.
		case 1007:
		case 1008:
			Toast.makeText(activity, R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
