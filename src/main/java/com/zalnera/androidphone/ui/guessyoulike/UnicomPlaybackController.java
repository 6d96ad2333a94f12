/*
 * Keeps one static record of the current player view and the item, container, position and
 * auto-play flag to bind into it. It rebinds that item when playback may resume. setPlayer fills
 * or clears the record. onNetworkChanged rebinds on Wi-Fi; on any other type it resets the player
 * once and starts a service. The two synchronized methods lock on the class, but setPlayer does
 * not.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendItemView;
import com.zalnera.androidphone.ui.unicom.UnicomAutoService;
import com.zalnera.androidphone.utils.AppUtils;

public class UnicomPlaybackController {

	/**
	 * Set on the first non-Wi-Fi change, so the reset and service start happen once. It is cleared
	 * by a Wi-Fi change or a null network.
	 */
	private static boolean unicomActive = false;
	private static RecommendItemView playerCallback = null;
	private static RecommendResult$RecommendItem currentItem = null;
	private static ViewGroup currentContainer = null;
	/**
	 * -1 while no player is recorded.
	 */
	private static int currentPosition = -1;
	private static boolean currentAutoPlay = false;

	public static synchronized void resumeUnicomPlayback(Context context) {
		if (playerCallback != null) {
			// The broadcast is sent whenever a player is recorded, even when the rebind below is
			// skipped for a missing item or container.
			context.sendBroadcast(new Intent("ACTION_UNICOM_CHANG"));
			if (playerCallback != null && currentItem != null && currentContainer != null) {
				playerCallback.bindItem(currentItem, currentContainer, currentPosition, currentAutoPlay);
			}
		}
	}

	public static synchronized void onNetworkChanged(Context context, NetworkInfo networkInfo) {
		// With no player recorded, network changes are ignored entirely, and unicomActive keeps
		// its value.
		if (playerCallback != null) {
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					unicomActive = false;

					// UDP status is turned on only when NetworkUtils also reports Wi-Fi for the
					// context, not just from the type of the NetworkInfo passed in.
					if (NetworkUtils.isWifiNetwork(context)) {
						AppUtils.setUdpStatus(true);
					}

					if (playerCallback != null && currentItem != null && currentContainer != null) {
						playerCallback.bindItem(currentItem, currentContainer, currentPosition, currentAutoPlay);
					}
				} else {
					LogUtils.error("移动网络连接，停止播放" + networkInfo.getType());

					if (!unicomActive) {
						if (playerCallback != null) {
							playerCallback.reset();
						}

						// UDP status is turned off only when the operator check passes, but the
						// service starts either way.
						if (OperatorUtil.isUnicomOperator(context)) {
							AppUtils.setUdpStatus(false);
						}

						unicomActive = true;
						context.startService(new Intent(context, UnicomAutoService.class));

					}
				}
			} else {
				unicomActive = false;
			}
		}
	}

	/**
	 * A null player clears every field, so rebinds and network handling do nothing until a player
	 * is set again.
	 */
	public static void setPlayer(RecommendItemView player, RecommendResult$RecommendItem item, ViewGroup container, int position,
			boolean autoPlay) {
		LogUtils.error("unicom set player: " + (player != null));
		if (player == null) {
			playerCallback = null;
			currentItem = null;
			currentContainer = null;
			currentPosition = -1;
			currentAutoPlay = false;
		} else {
			playerCallback = player;
			currentItem = item;
			currentContainer = container;
			currentPosition = position;
			currentAutoPlay = autoPlay;
		}
	}

}
