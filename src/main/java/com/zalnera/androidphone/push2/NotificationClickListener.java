/*
 * Handles the positive button of the push dialog. It first posts the message as a notification,
 * then builds a player intent when the channel id is nonzero. Type 3 opens an on-demand channel,
 * optionally with a video, and type 4 opens a live stream. Each goes straight to the player when
 * the app is running, or through the launch activity otherwise.
 */
package com.zalnera.androidphone.push2;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.app.state.AppStatus;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.push.getui.PushNotifier;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

/**
 * 推送消息提示对话框响应事件监听器
 */
class NotificationClickListener implements DialogInterface.OnClickListener{
	//提供上下文的activity对话框
	final NotificationActivity activity;
	
	NotificationClickListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface click, int flag) {

		// 加入通知
		PushNotifier.getInstance(activity.getApplicationContext()).legacyShow(activity.pushInfo);
		
		// A zero channel id means there is nothing to play, so only the notification is posted.
		if(activity.pushInfo.channelid != 0) {
			if(activity.pushInfo.type == 3) {
				  ChannelInfo channelInfo = new ChannelInfo();
			          // The long id is cast to int, so only values within int range pass through
			          // unchanged.
			          channelInfo.setVid((int) activity.pushInfo.channelid);
		                  LogUtils.error("NotificationActivity1:+ pushInfo.channelid::" + activity.pushInfo.channelid);
		                  Intent intent = new Intent();
			          intent.putExtra("view_from", 10);
			          intent.putExtra("push_id", activity.pushInfo.id);
			          intent.putExtra("videoPlayer_ChannelInfo", channelInfo); 
			          // A video id that is not a valid long is logged and skipped, and the player
			          // still opens the channel without a video. For example "12a" throws
			          // NumberFormatException and no video extra is added.
			          if(!TextUtils.isEmpty(activity.pushInfo.videoid)) {
			        	  try {
			        		  long id =  Long.parseLong(activity.pushInfo.videoid);
					          Video video = new Video();
					          video.setVid(id);
					          intent.putExtra("videoPlayer_Video", video);
			        	  } catch (Exception e) {
			        		  LogUtils.error(e.toString(), e);
			        	  }
			          }
			          // When the app is not running, the launch activity is started with a marker
			          // extra instead of the player.
			          if (AppStatus.isAppRunning(activity)) {
			              intent.setClass(activity, VideoPlayerFragmentActivity.class);
			          } else {
			              intent.setClass(activity, FirstActivity.class);
                  		  intent.putExtra("startExtra", "push");
			          }
			          activity.startActivity(intent);
			} else if(activity.pushInfo.type == 4) {
				LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
	                          LogUtils.error("NotificationActivity2:+ pushInfo.channelid::" + activity.pushInfo.channelid);
        	                  liveVideo.setVid((int) activity.pushInfo.channelid);
				Intent intent = new Intent();
				intent.putExtra("videoPlayer_LiveVideo", liveVideo);
				intent.putExtra("push_id", activity.pushInfo.id);
		        intent.putExtra("view_from", 10);
		        if (AppStatus.isAppRunning(activity)) {
		            intent.setClass(activity, VideoPlayerFragmentActivity.class);
		        } else {
		        	intent.setClass(activity, FirstActivity.class);
		        	// The live path marks the launch with an intent action rather than the extra
		        	// used for type 3.
		        	intent.setAction("push");
		        }
		        activity.startActivity(intent);
			} else if(activity.pushInfo.type == 1) {
				
			}
     	}
	}

}
