package com.zalnera.androidpad.ui.ms.dmc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.androidpad.ui.ms.MediaUrlBuilder;
import com.zalnera.androidpad.ui.ms.PlayingDeviceState;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

import java.io.File;

/**
 * Finds the address a renderer can fetch an item from, off the main thread: a local file or a
 * downloaded video is served by the SDK's HTTP server, a video with a play link is pushed as it
 * is. The result goes to the callback on the main thread; an item with no address fails.
 */
class PlayInfoLoader {

	private final DMCControllerActivity activity;
	private final PlayingDeviceState state;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PlayInfoCallback callback;

	PlayInfoLoader(DMCControllerActivity activity, PlayingDeviceState state) {
		this.activity = activity;
		this.state = state;
	}

	void setCallback(PlayInfoCallback callback) {
		this.callback = callback;
	}

	/** Loads item, or the state's current item when item is null. */
	void load(PlayItem item) {
		final PlayItem target = item == null ? state.playItem : item;
		new Thread("PlayInfoLoader") {
			@Override
			public void run() {
				final String url = target == null ? null : resolve(target);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (TextUtils.isEmpty(url)) {
							callback.onFailed();
						} else {
							callback.onLoaded(target, url);
						}
					}
				});
			}
		}.start();
	}

	String resolve(PlayItem item) {
		String path = null;
		if (!TextUtils.isEmpty(item.fileUrl)) {
			path = item.fileUrl.startsWith("file://") ? item.fileUrl.substring("file://".length()) : item.fileUrl;
			if (!path.startsWith("/")) {
				return item.fileUrl; // already a network address
			}
		} else if (item.downloadInfo != null && !TextUtils.isEmpty(item.downloadInfo.filePath)) {
			path = item.downloadInfo.filePath;
		}
		if (path != null) {
			return new File(path).exists() ? MediaUrlBuilder.buildUrl(activity, path, true) : null;
		}
		if (item.video != null && !TextUtils.isEmpty(item.video.playLink)) {
			return item.video.playLink;
		}
		return null;
	}
}
