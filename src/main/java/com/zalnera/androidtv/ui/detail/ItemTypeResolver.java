package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.i.VideoSubset;

/**
 * The kind of an episode of the new detail page: 1 movie, 2 series, 3 variety show (its episodes
 * carry a label), 4 cartoon, 5 sports, 6 children and others, 0 unknown.
 */
interface ItemTypeResolver {
	int getItemType(VideoSubset entry);
}
