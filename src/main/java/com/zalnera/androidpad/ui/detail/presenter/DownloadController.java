package com.zalnera.androidpad.ui.detail.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.detail.download.DownloadStateListener;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;

import java.util.ArrayList;

/**
 * Downloads of a detail page's episodes: on this device (a queued task) or, while a remote
 * device is chosen, on that device. The bound panel hears of each result and of the channel's
 * downloads; calls before bind or after unbind change nothing on screen.
 */
public class DownloadController {

	private final Activity activity;
	private RemoteDevice remoteDevice;
	private DownloadCallback callback;
	private DownloadStateListener listener;
	private long channelId = -1;

	public DownloadController(Activity activity, RemoteDevice remoteDevice) {
		this.activity = activity;
		this.remoteDevice = remoteDevice;
	}

	/** Sends later downloads to device, or to this device for null. */
	public void setRemoteDevice(RemoteDevice device) {
		this.remoteDevice = device;
		if (callback != null) {
			callback.onPlayInfoLoaded(device);
		}
		if (listener != null) {
			listener.onRenderChanged(device);
		}
	}

	/** True while downloads go to a remote device. */
	public boolean isBusy() {
		return remoteDevice != null;
	}

	public boolean isActive() {
		return isBusy();
	}

	public void bind(DownloadCallback callback, long channelId) {
		this.callback = callback;
		this.channelId = channelId;
		callback.onPlayInfoLoaded(remoteDevice);
		load();
	}

	public void register(DownloadStateListener listener, long channelId) {
		this.listener = listener;
		this.channelId = channelId;
		listener.onRenderChanged(remoteDevice);
		load();
	}

	public void unbind() {
		callback = null;
	}

	public void release() {
		listener = null;
	}

	/** Reads the channel's downloads afresh and hands them to the bound panel. */
	public void load() {
		if (channelId < 0 || (callback == null && listener == null)) {
			return;
		}
		ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(activity).query(null, "channel_vid == ?",
					new String[] { String.valueOf(channelId) }, "_id DESC");
			while (cursor != null && cursor.moveToNext()) {
				tasks.add(DownloadInfo.fromCursor(cursor));
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (callback != null) {
			callback.reverseList(tasks);
		}
		if (listener != null) {
			listener.reverseList(tasks);
		}
	}

	/** Queues the holder's episode on this device in definition ft. */
	public void download(ItemHolder holder, int ft, ChannelInfo channel) {
		EpisodeItem episode = holder.episode;
		DownloadTask task = new DownloadTask();
		task.channelId = channel.getVid();
		task.channelName = channel.getTitle();
		task.channelImageUrl = channel.getImgurl();
		task.imageUrl = channel.getImgurl();
		task.videoId = episode.getVideoId();
		task.videoName = episode.getTitle();
		task.title = channel.getTitle() + " " + episode.getTitle();
		task.mimeType = "video/mp4";
		task.type = ft;
		Uri uri = com.zalnera.androidpad.ui.download.provider.DownloadController.addTask(activity, task);
		boolean mobile = NetworkUtil.isMobileNetwork(activity);
		int what = uri == null ? 0 : 1;
		if (callback != null) {
			callback.onMessageSent(what, mobile, task.title);
		}
		if (listener != null) {
			listener.onDownloadMessage(what, uri != null, task.title);
		}
		load();
	}

	public void addTask(ItemHolder holder, int ft, ChannelInfo channel) {
		download(holder, ft, channel);
	}

	/**
	 * Asks the remote device to download episode, off the main thread; requestIndex tells the
	 * replies apart.
	 */
	public void download(final EpisodeItem episode, final ChannelInfo channel, final int requestIndex) {
		final RemoteDevice device = remoteDevice;
		if (device == null) {
			return;
		}
		new Thread("RemoteDownload") {
			@Override
			public void run() {
				DownloadInfo info = new DownloadInfo();
				info.channelId = channel.getVid();
				info.channelName = channel.getTitle();
				info.channelType = channel.getType();
				info.imageUrl = channel.getImgurl();
				info.videoId = episode.getVideoId();
				info.videoName = episode.getTitle();
				final String code = RemoteClientUIReceiver.addDownload(activity.getApplicationContext(), device.uuid, info);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int what = "0".equals(code) ? 1 : 0;
						boolean mobile = NetworkUtil.isMobileNetwork(activity);
						if (callback != null) {
							callback.onStatusMessage(what, mobile, code);
						}
						if (listener != null) {
							listener.onDownloadStatus(what, what == 1, String.valueOf(episode.getVideoId()));
						}
					}
				});
			}
		}.start();
	}

	public void requestTask(EpisodeItem episode, ChannelInfo channel, int requestIndex) {
		download(episode, channel, requestIndex);
	}
}
