/*
 * Plays a tapped titbit through the live detail callback, handing it titbitView.videos and the
 * tapped position; without a callback a tap does nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;

class LiveTitbitItemClickListener implements OnItemClickListener {

	final LiveTitbitView titbitView;
	
	LiveTitbitItemClickListener(LiveTitbitView titbitView) {
		this.titbitView = titbitView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (titbitView.liveDetailCallback != null) {
			LiveVideo video = titbitView.titbitModuleData.videos.get(position);
			
			// A null entry or the module's featured video, compared by reference, is ignored, so
			// tapping the featured item does not restart it.
			if (video != null && video != titbitView.titbitModuleData.featuredVideo) {
				titbitView.liveDetailCallback.playList(titbitView.videos, position, false);
			}
		}
	}

}
