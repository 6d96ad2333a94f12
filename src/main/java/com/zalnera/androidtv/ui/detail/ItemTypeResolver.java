package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.i.VideoSubset;

/**
 * The download state of an episode of the new detail page (its task's: 0 waiting, 1 running, 2 paused,
 * 3 done, 4 failed, 6 pausing), -1 when it is not among the downloads: the page marks the ones under
 * way (and a done one with its label).
 */
interface ItemTypeResolver {
	int getItemType(VideoSubset entry);
}
