/*
 * Declares what fans detail views and helpers call on the screen that hosts them: switching tabs,
 * starting live or on-demand playback, sharing, refreshing, and reading the current play item,
 * index and tab.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemDispatcher;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public interface FansDetailHost {
	public void setVideoList(List<Video> videos, int index, boolean playNow);
	public void setCurrentTab(int index);
	public void playLive(LiveList.LiveVideo video, boolean isBuyed, List<Commentator> commentators);
	public void playVideo(long vid, String title, boolean playNow);
	public void share(ShareParam p);
	public void refresh();
	public void switchToNextVideo();
	/**
	 * FansDetailUtil.findRecommendOfPlaying reads this and accepts a null result.
	 */
	public PlayItem getCurrentPlayItem();
	public int getCurrentIndex();
	public int getTabIndex();
	public void showDetail();
	public boolean isSelectedLive();
	public PlayItemDispatcher getLiveDetailFragment();
}
