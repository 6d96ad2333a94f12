/*
 * Handles the broadcasts sent by the notification buttons that AudioBackManager builds, and
 * applies each one to the manager's current fragment: next, toggle play, or close.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidphone.layout.VideoPlayerFragment;

/**
 * 音频后台播放广播接收器
 */
public class AudioBackPlayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// May be null after release or detach; the next and play actions then do nothing.
		VideoPlayerFragment fragment = AudioBackManager.getInstance().getFragment();
		if("com.zalnera.androidphone.playnext".equals(intent.getAction())){
			if(fragment != null){
				fragment.playNext();
			}
		}
		else if("com.zalnera.androidphone.playstart".equals(intent.getAction())){
			if(fragment != null){
				fragment.togglePlay(true);
			}
		}
		else if("com.zalnera.androidphone.playclose".equals(intent.getAction())){
			if(!AudioBackManager.getInstance().isNotificationShown()){
				AudioBackManager.getInstance().cancelNotification(context);
			}
			// Stops and drops the current player and cancels the notification if AudioBackManager
			// records it as shown.
			AudioBackManager.getInstance().release();
		}		
	}

}
