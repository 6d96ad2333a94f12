/*
 * Shows a module's highlight videos in a horizontal list with single selection, and marks and
 * scrolls to the video that is currently playing. setModuleData keeps the module and passes its
 * video list to setData. setData rebuilds the Video list from it, refreshes the adapter and then
 * calls scrollToCurrentItem. The playing item is found through the PlayController given to
 * setLiveDetailInterface and matched by video id. It is then cached in the module's featuredVideo,
 * so later refreshes reuse it.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayController;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTidbitModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class LiveTitbitView extends HListView implements CompetitionView {

	private LiveTitbitAdapter adapter;
	/**
	 * Set only at the end of the constructor, after the adapter, listeners and styling exist.
	 * setData skips scrolling while it is false.
	 */
	private boolean ready;
	Context context;
	PlayController liveDetailCallback;
	LiveTidbitModule titbitModuleData;
	ArrayList<Video> videos;

	public LiveTitbitView(Context context) {
		this(context, null);
	}

	public LiveTitbitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new LiveTitbitAdapter(this);
		setAdapter(adapter);
		setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setDivider(new ColorDrawable(this.context.getResources().getColor(R.color.live_bg)));
		setDividerWidth(this.context.getResources().getDimensionPixelOffset(R.dimen.live_divider));
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		float scale = this.context.getResources().getDisplayMetrics().density;
		// Left inset of 12dp converted to pixels, e.g. 24px at density 2.0.
		setPadding ((int) (scale * 12), 0, 0, 0);
		setOnItemClickListener(new LiveTitbitItemClickListener(this));
		ready = true;
	}
	
	/**
	 * Linear search of the module's videos. Returns the first video whose videoId equals vid, or
	 * null when none match or no module is set.
	 */
	private LiveVideo findItemByVid(long vid) {
		if (titbitModuleData != null && titbitModuleData.videos != null) {
			for (LiveVideo video : titbitModuleData.videos) {
				if (video.videoId == vid) {
					return video;
				}
			}
		}
		return null;
	}
	
	private void scrollToCurrentItem() {
		if (titbitModuleData != null && titbitModuleData.videos != null) {
			// A featured video already on the module is used as is. Otherwise the playing item is
			// looked up, and when none is found the selection is cleared and the list redrawn.
			if (titbitModuleData.featuredVideo == null) {
				titbitModuleData.featuredVideo = findPlayingItem();
				if (titbitModuleData.featuredVideo == null) {
					clearChoices();
					adapter.notifyDataSetChanged();
					return;
				}
			}
			int i = titbitModuleData.videos.indexOf(titbitModuleData.featuredVideo);
			if (i != -1) {
				setItemChecked(i, true);
				// Items before the last visible position are left where they are. The last visible
				// item, or anything beyond it, triggers scrollToItem.
				if (getLastVisiblePosition() <= i) {
					scrollToItem(i);
				}
			}

		}
	}
	
	private LiveVideo findPlayingItem() {
		if (liveDetailCallback != null) {
			PlayItem item = liveDetailCallback.getPlayItem();
			// Only a play item that reports itself as a valid sub-channel video is matched against
			// the list.
			if (item != null && item.isValidSubChannelVideo()) {
				return findItemByVid(item.video.vid);
			}
		}
		return null;
	}
	
	public void setData(List<LiveVideo> data) {
		// A null or empty list is ignored, leaving the previous videos and selection in place.
		if (data != null && data.size() > 0) {
			videos = new ArrayList<Video>();
			for (LiveVideo items : data) {
				Video vodinfo = new Video();
				vodinfo.vid = items.videoId;
				vodinfo.title = items.title;
				vodinfo.forceTitle = true;
				videos.add(vodinfo);
			}
			adapter.notifyDataSetChanged();
			if (ready) {
				scrollToCurrentItem();
			}
		}
	}

	public void setLiveDetailInterface(PlayController detail) {
		// A null controller is ignored, so the previous one stays in effect.
		if (detail != null) {
			this.liveDetailCallback = detail;
		}
	}

	@Override
	public void setModuleData(SportsModule data) {
		if (data != null && data instanceof LiveTidbitModule) {
			titbitModuleData = (LiveTidbitModule) data;
			setData(titbitModuleData.videos);
		}
	}

	@Override
	public void setCompetitionData(SportsSummary data) {
	}

	@Override
	public void setStatus(SportsStatus status) {

	}
}
