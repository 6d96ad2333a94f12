/*
 * Opens a detail or player screen for a video id, as asked by web page script. The live flag,
 * fixed at construction, picks the payload type: ChannelInfo2 for ordinary videos and VideoItem
 * for live ones. The "1" strings pm and detail pick the target screen and whether show_player is
 * set. Every launch is posted with runOnUiThread, so it runs on the UI thread whatever thread
 * calls play.
 */
package com.zalnera.androidpad.ui.category.js;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

public class PlayerObj {
	Activity act;
	
	boolean live;
	
	public static final String PLAYER_OBJ_0 = "player_obj";

	private String detail;
	private String halfOrFull;

	/**
	 * Without the flag, the object treats every vid as a non-live video.
	 */
	public PlayerObj(Activity act){
		this(act,false);
	}
	
	public PlayerObj(Activity act,boolean live){
		super();
		this.act = act;
		this.live = live;
	}
	

	public void play(final int vid,final String pm, final String detail)
	{
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Logger.info("webview player-> live:"+live+",vid:"+vid);
				// Non-live: detail "1" opens the detail screen; otherwise pm "1" opens the detail
				// screen with show_player 1; otherwise the player opens directly. Detail is
				// checked first, so detail and pm both "1" gives the plain detail screen.
				if(!live)
				{
					// "1".equals is already false for null, so the null test does not change the
					// outcome.
					if(detail != null && "1".equals(detail))
					{
						Intent detailIntent= new Intent(act, ChannelDetailActivity.class);
						ChannelInfo2 item = new ChannelInfo2(vid);
						detailIntent.putExtra("view_from", 11);
						detailIntent.putExtra("detail", item);
						act.startActivity(detailIntent);
					}
					else if(pm != null && "1".equals(pm))
					{
						Intent detailIntent= new Intent(act, ChannelDetailActivity.class);
						ChannelInfo2 item = new ChannelInfo2(vid);
						detailIntent.putExtra("view_from", 11);
						detailIntent.putExtra("detail", item);
						detailIntent.putExtra("show_player",1);
						act.startActivity(detailIntent);
					}
					else
					{
						Intent intent = new Intent(act, VideoPlayerFragmentActivity.class); 
						ChannelInfo2 ch = new ChannelInfo2(vid);
						intent.putExtra("view_from",11);
						intent.putExtra("videoPlayer_ChannelInfo", ch);
						act.startActivity(intent);
					}
				}
				else
				{
					// For live ids the detail argument is ignored. pm "1" only adds show_player 1
					// to the same player launch.
					if (pm!=null && "1".equals(pm)) {
						Intent intent = new Intent(act, VideoPlayerFragmentActivity.class);
						// Inside this block the local VideoItem named live hides the boolean
						// field.
						VideoItem live = new VideoItem();
						live.setId(vid);
						intent.putExtra("videoPlayer_LiveVideo", live);
						intent.putExtra("view_from", 11);
						intent.putExtra("show_player",1);
						act.startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(act, VideoPlayerFragmentActivity.class);
						VideoItem live = new VideoItem();
						live.setId(vid);
						intent.putExtra("videoPlayer_LiveVideo", live);
						intent.putExtra("view_from", 11);
						act.startActivity(intent);
					}
				}
			}});
	}

}
