package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.i.VideoSubset;

/**
 * Gives the new detail page its episode kinds, from the channel's type: "210625" sports (5),
 * "210548" children (6), a number above 4 counts as 6, another number as itself, else 0.
 */
final class DetailPresenterFactory {
	static ItemTypeResolver create(final TVChannelDetailNewActivity activity) {
		return new ItemTypeResolver() {
			@Override
			public int getItemType(VideoSubset entry) {
				String type = activity.channelData != null ? activity.channelData.getType() : null;
				if ("210625".equals(type)) {
					return 5;
				}
				if ("210548".equals(type)) {
					return 6;
				}
				try {
					int kind = Integer.parseInt(type);
					return kind > 4 ? 6 : Math.max(kind, 0);
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		};
	}
}
