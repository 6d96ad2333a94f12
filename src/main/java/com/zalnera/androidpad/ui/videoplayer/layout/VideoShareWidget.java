/*
 * Hosts the share grid and lazily creates one VideoShareGridViewAdapter that later calls reuse,
 * swapping in new share lists. showShares sends a live PlayItem to the live path and any other
 * item to the channel path; a null item is ignored. initViews must have found the grid before any
 * show call.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

import java.util.List;

public class VideoShareWidget extends VideoBaseWidget {
	private GridView gridView;
	private VideoShareGridViewAdapter adapter;
	
	public VideoShareWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The fullScreen flag only takes effect when the adapter is first created; later calls keep
	 * the original sizes.
	 */
	private void showVideoShares(List<ShareItem> shares, ChannelInfo2 channel, VideoInfo video, boolean fullScreen) {
		if (adapter == null) {			
			adapter = new VideoShareGridViewAdapter(widgetContext, shares, fullScreen);
			gridView.setAdapter(adapter);
		} else {
			adapter.setShares(shares);
		}
		// The video is set after the shares, before any tap can read it.
		adapter.setVideo(channel, video);
	}
	
	private void showLiveShares(List<ShareItem> shares, VideoItem liveVideo, boolean fullScreen) {
		if (adapter == null) {
			adapter = new VideoShareGridViewAdapter(widgetContext, shares, fullScreen);
			gridView.setAdapter(adapter);
		} else {
			adapter.setShares(shares);
		}
		adapter.setLiveVideo(liveVideo);
	}
	
	/**
	 * Clears the grid's selector so pressed cells show no highlight.
	 */
	@Override
	protected void initViews() {
		gridView = (GridView) findViewById(R.id.share_gridview);
		gridView.setSelector(new ColorDrawable(0));
	}
	
	/**
	 * Live items pass item.liveVideo; other items pass item.channel and item.video.
	 */
	public void showShares(List<ShareItem> shares, PlayItem item, boolean fullScreen) {
		if(item != null) {
			if(item.isLive()) {
				showLiveShares(shares, item.liveVideo, fullScreen);
			} else {
				showVideoShares(shares, item.channel, item.video, fullScreen);
			}
		}
	}
}
