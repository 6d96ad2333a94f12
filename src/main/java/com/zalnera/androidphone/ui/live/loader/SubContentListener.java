/*
 * Receives a loaded channel detail, or a failure with no further information.
 */
package com.zalnera.androidphone.ui.live.loader;

import com.zalnera.android.data.model.ChannelDetailInfo;

public interface SubContentListener {
	void onDetailLoaded(ChannelDetailInfo detail);
	void onDetailFailed();
}
