/*
 * Bridges the result list's select callback to the search result screen, which opens the channel's
 * detail.
 */
package com.zalnera.androidpad.ui.search;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.ChannelIdUtil;

/** A picked result opens its channel's detail. */
class ResultItemListener implements OnItemSelectListener {

	private final SearchResultActivity activity;

	ResultItemListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int kind, Object vid, String type, int typeId, int subtypeId, boolean isEmpty) {
		// String.valueOf turns a null vid into the text "null". The fallback 0 is also the value
		// the check below treats as no channel.
		long id = ChannelIdUtil.parseLong(String.valueOf(vid), 0L);
		if (id != 0) {
			activity.openChannelDetail(new ChannelInfo2(id));
		}
	}
}
