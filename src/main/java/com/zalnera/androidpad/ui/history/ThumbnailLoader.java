package com.zalnera.androidpad.ui.history;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.Collections;
import java.util.HashMap;

/**
 * A cloud history entry without a picture: loads its channel and shows the channel's picture in
 * the row (if the row still shows that entry), keeping the address in the entry for later binds.
 */
class ThumbnailLoader extends Thread {

	private final HistoryEntry entry;
	private final AsyncImageView imageView;

	ThumbnailLoader(VideoHistoryAdapter adapter, HistoryEntry entry, AsyncImageView imageView) {
		this.entry = entry;
		this.imageView = imageView;
		imageView.setTag(R.id.search_item_logo, entry);
	}

	@Override
	public void run() {
		long id = ChannelIdUtil.toChannelId(entry.channelId);
		if (id <= 0) {
			return;
		}
		HashMap<Long, ChannelInfo2> channels = DataProvider.getChannels(imageView.getContext(),
				Collections.singleton(id));
		ChannelInfo2 channel = channels == null ? null : channels.get(id);
		if (channel == null || channel.getImageUrl() == null) {
			return;
		}
		entry.imageUrl = channel.getImageUrl();
		imageView.post(new Runnable() {
			@Override
			public void run() {
				if (imageView.getTag(R.id.search_item_logo) == entry) {
					imageView.setImageUrl(entry.imageUrl, R.drawable.channel_poster_default);
				}
			}
		});
	}
}
