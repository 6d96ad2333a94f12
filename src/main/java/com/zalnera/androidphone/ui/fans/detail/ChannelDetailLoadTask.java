/*
 * Loads a channel's detail off the main thread and then hands a PlayItem for the requested video
 * to the owning activity. doInBackground does the fetch through DataService, and onPostExecute, on
 * the main thread, builds the item from that result and plays it.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class ChannelDetailLoadTask extends AsyncTask<Void, Void, ChannelDetailInfo> {
	
	final FansPlayDetailActivity activity;
	final long channelId;
	final String title;
	final boolean autoPlay;

	ChannelDetailLoadTask(FansPlayDetailActivity ac, long channelId, String title, boolean autoPlay) {
		this.activity = ac;
		this.channelId = channelId;
		this.title = title;
		this.autoPlay = autoPlay;
	}

	/**
	 * Any exception from the fetch is logged and swallowed, so a failed load returns null, the
	 * same as an absent result.
	 */
	protected ChannelDetailInfo loadChannelDetail(Void... params) {
		ChannelDetailInfo channelDetail = null;
		try {
			DataService server = DataService.get(activity);
			channelDetail = server.getChannelDetailByVid(channelId);
		} catch (Exception e) {
			LogUtils.error(""+e);
		}
		return channelDetail;
	}

	/**
	 * A null detail plays nothing. A detail that lacks the requested video still yields a
	 * PlayItem, built with a null video.
	 */
	protected void playChannelDetail(ChannelDetailInfo channelDetail) {
		if (channelDetail != null) {
			Video playVideo = channelDetail.getVideo(channelId);
			if (playVideo != null) {
				playVideo.isFansPlay = true;
			}
			PlayItem item = new PlayItem(channelDetail, playVideo);
			item.setTitle(title);
			item.viewFrom=String.valueOf(activity.viewFrom);
			activity.playItem(item, autoPlay);
		}
	}

	@Override
	protected ChannelDetailInfo doInBackground(Void... params) {
		return loadChannelDetail(params);
	}

	@Override
	protected void onPostExecute(ChannelDetailInfo channelDetailInfo) {
		playChannelDetail(channelDetailInfo);
	}
	
	
}
