package com.zalnera.androidphone.layout;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载剧集播放列表: the downloaded episodes of the channel a download belongs to, in the order the
 * download list keeps them, with the one playing marked by its video id.
 */
public class ChannelVideoView$DownloadPlayItem {

	private final List<DownloadInfo> items = new ArrayList<DownloadInfo>();

	private long current;

	public ChannelVideoView$DownloadPlayItem(Context context, DownloadInfo info) {
		current = info.videoId;
		Cursor c = DownloadHelper.getDownloadPlayItemCursor(info.channelType, info.channelVid, context);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					items.add(DownloadHelper.parseCursorToDownloadInfo(c));
				}
			} finally {
				c.close();
			}
		}
	}

	public void setCurrent(long videoId) {
		current = videoId;
	}

	private int indexOfCurrent() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).videoId == current) {
				return i;
			}
		}
		return -1;
	}

	public boolean hasNext() {
		int index = indexOfCurrent();
		return index >= 0 && index < items.size() - 1;
	}

	/** The episode after the one playing, which becomes the current one; null after the last. */
	public DownloadInfo getNext() {
		if (!hasNext()) {
			return null;
		}
		DownloadInfo next = items.get(indexOfCurrent() + 1);
		current = next.videoId;
		return next;
	}
}
