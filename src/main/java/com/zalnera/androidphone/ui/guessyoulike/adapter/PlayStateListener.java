/*
 * Player callback that toggles the active row's play button: shown again with the cover animation
 * cleared when playback stops, hidden when it starts.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;

import com.zalnera.android.data.wonderful.WonderfulViewHolder;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopListener;

class PlayStateListener implements PlayStopListener {
	final WonderfullAdapter adapter;
	
	PlayStateListener(WonderfullAdapter adapter){
		this.adapter = adapter;
	}
	
    @Override
    public void onPlayStop() {
        // Calls that arrive after deactivateItem has cleared the active row do nothing.
        if (adapter.activeView != null) {
            WonderfulViewHolder viewHolder = (WonderfulViewHolder) adapter.activeView.getTag();
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.cover.clearAnimation();
        }
    }


    @Override
    public void onPlayStart() {
        if (adapter.activeView != null) {
            WonderfulViewHolder viewHolder = (WonderfulViewHolder) adapter.activeView.getTag();
            viewHolder.playButton.setVisibility(View.GONE);
        }
    }
}
