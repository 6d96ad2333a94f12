package com.zalnera.android.ad.mraid;

/** What an MRAID ad asks of the screen that shows it (the calls of its mraid object). */
public interface MraidCallback {
	/** mraid.close(): the ad wants to go. */
	void onClose();

	/** mraid.open(url): open the link. */
	void onOpen(String url);

	/** mraid.expand([url]): show the ad (or the page at url) full size. */
	void onExpand(String path, MraidProperties properties);

	/** mraid.resize(). */
	void onResize();

	/** mraid.useCustomClose(show): whether the ad draws its own close button. */
	void useCustomClose(boolean show);
}
