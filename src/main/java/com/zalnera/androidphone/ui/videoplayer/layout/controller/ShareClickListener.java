/*
 * Maps a tapped share button to a channel number from 1 to 5, reports the choice, and then either
 * starts authorization or shares through the controller. It does nothing when the controller
 * disallows it, has no playerCallback, or the view id is not a share button.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareHelper;

class ShareClickListener implements View.OnClickListener {
	
	final BaseMediaController controller;
	
	ShareClickListener(BaseMediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if(!controller.allowedFlag || controller.playerCallback == null) {
			return;
		}
		Context context = controller.getContext();
		int channel;
		switch (v.getId()) {
		case R.id.share_at_weixin:
			channel = 1;
			break;
		case R.id.share_at_pengyou:
			channel = 2;
			break;
		case R.id.share_at_weibo:
			channel = 3;
			break;
		case R.id.share_at_qq:
			channel = 4;
			break;
		case R.id.share_at_qzone:
			channel = 5;
			break;
		default:
			return;
		}
		AccountManager.reportEvent(context, "detail_share_to", ShareHelper.getPlatformName(context, channel));
		
		// The share event is reported before the network check, so it is counted even when sharing
		// stops here.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!controller.playerCallback.isAuthorized() && channel != -1) {
			controller.onQqOAuthorize(channel);
		} else {
			controller.shareTo(channel);
		}
	}
}
