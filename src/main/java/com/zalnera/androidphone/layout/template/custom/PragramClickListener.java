/*
 * Opens the TV station detail screen for the clicked program. The channel id is parsed into an int
 * vid, the program title becomes the now-playing name, and the template's fromType is passed as
 * view_from.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;

class PragramClickListener implements View.OnClickListener{

	/**
	 * Both are fixed at construction. bindStatus creates a new listener on every call, so the
	 * program is always the one last bound.
	 */
	final LivePragramItemTemplate template;
	final LivePragram pragram;

	PragramClickListener(LivePragramItemTemplate template, LivePragram pragram){
		this.template = template;
		this.pragram = pragram;
	}
	
	@Override
	public void onClick(View view) {
		LiveVideo video = new LiveVideo();
		video.setVid(ParseUtil.parseInt(pragram.channelId));
		video.setNowPlayName(pragram.title);
		Intent intent = new Intent(template.context, TVStationDetailActivity.class);
		intent.putExtra("video", video);
		
		intent.putExtra("view_from",template.fromType);
		
		template.context.startActivity(intent);
	}
	
}
