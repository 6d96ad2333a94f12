/*
 * Runs on the main looper: a result for a fragment that is no longer added is dropped, any what
 * other than 1 shows a failure toast, and 1 opens the player with the fragment's detailData and
 * the message's obj.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;

/** 1: the titbit's video came (obj) and plays; 2: it could not be loaded. */
class VideoHandler extends Handler {

	private final DetailSelectFragment fragment;

	VideoHandler(DetailSelectFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Checking isAdded first keeps resolveContext and startActivity from being called on a
		// detached fragment.
		if (!fragment.isAdded()) {
			return;
		}
		if (msg.what != 1) {
			Toast.makeText(fragment.resolveContext(), R.string.detail_get_channel_info_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(fragment.resolveContext(), VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", fragment.detailData);
		// An obj that is not Serializable would throw ClassCastException at this cast.
		intent.putExtra("videoPlayer_Video", (java.io.Serializable) msg.obj);
		fragment.startActivity(intent);
	}
}
