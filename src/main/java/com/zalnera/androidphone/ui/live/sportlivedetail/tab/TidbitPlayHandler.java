/*
 * Keeps the fragment's featured tidbit in step with the player. On each change of play item, a
 * live item clears featuredVideo and any other item looks up its video by id; then the fragment
 * re-selects its current item. A null item changes nothing beyond the base handling.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class TidbitPlayHandler extends PlayItemListenerAdapter {

	TidbitPlayHandler(TidbitFragment tidbitFragment) {
		this.tidbitFragment = tidbitFragment;
	}

	@Override
	public void onPlayItemChanged(PlayItem item) {
		super.onPlayItemChanged(item);
		
		if (item != null) {
			if (item.isValidLive()) {
				if (tidbitFragment.tidbitData != null) {
					tidbitFragment.tidbitData.featuredVideo = null;
				}
			}
			else {
				Video video = item.video;
				if (video != null) {
					long vid = video.getVid();
					if (tidbitFragment.tidbitData != null) {
						tidbitFragment.tidbitData.featuredVideo = tidbitFragment.findItemById(vid);
					}
				}
			}
			
			tidbitFragment.selectCurrentItem();
		}
	}
	
	final TidbitFragment tidbitFragment;
}
