package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

/**
 * Keeps the title view in step with the player. When a valid live item arrives, it becomes
 * currentPlay and the program with the matching video ID is selected. Null or non-live items are
 * ignored after the base handling.
 */
class TitlePlayItemListener extends PlayItemListenerAdapter {

	final SportsTitleView titleView;
	
	TitlePlayItemListener(SportsTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onPlayItemChanged(PlayItem playItem) {
		super.onPlayItemChanged(playItem);
		if (playItem != null && playItem.isValidLive()) {
			titleView.currentPlay = playItem;
			long vid = playItem.liveVideo.getVid();
			titleView.selectProgram(vid);
		}
	}

}
