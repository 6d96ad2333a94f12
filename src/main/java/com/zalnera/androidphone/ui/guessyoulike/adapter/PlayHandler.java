/*
 * Starts inline playback once the delayed message posted by WonderfullAdapter.activateItem
 * arrives. It reads the adapter's active position, active row, player view and play flag at
 * delivery time, so a pause or deactivation during the delay stops the play from happening.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.guessyoulike.UnicomPlaybackController;
import com.zalnera.androidpad.R;

class PlayHandler extends Handler {
	final WonderfullAdapter adapter;
	
	PlayHandler(WonderfullAdapter adapter){
		this.adapter = adapter;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	int position = adapter.activePosition;
        LogUtils.debug("##--handleMsg->" + position);
        // Requires playback enabled, a player, an active row and a position below the list size;
        // since activateItem drops pending messages, only the latest activation reaches here.
        if (adapter.playEnabled && adapter.videoPlayerView!= null && adapter.activePosition != -1 && adapter.activeView != null && (adapter.items == null || adapter.items.size() > position)) {
            LogUtils.debug("##--invoke play in handle->" + position);
            adapter.videoPlayerView.setOnPlayStop(adapter.playStateCallback);
            adapter.videoPlayerView.bindItem(adapter.items.get(position), (ViewGroup) adapter.activeView.findViewById(R.id.video_player_layout),
                    37, false);
            
            // The player is bound into the row first, then registered with UnicomPlaybackController
            // using the row's container.
            UnicomPlaybackController.setPlayer(adapter.videoPlayerView, adapter.items.get(position), 
            		(ViewGroup) adapter.activeView.findViewById(R.id.wonderfull_video_item), 
            		37, false);
        }
    }
}
