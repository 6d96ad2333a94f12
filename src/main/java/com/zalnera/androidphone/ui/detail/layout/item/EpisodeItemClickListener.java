/*
 * Handles a tap on an episode row's play button by passing the episode at the captured position to
 * the owner's data source. Taps on the current episode, on positions outside the owner's episode
 * list, or with a null episode or data source do nothing.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.android.data.model.VideoEx;

class EpisodeItemClickListener implements View.OnClickListener {
    
    final EpisodeIntroAdapter adapter;
    final int position;
    
    EpisodeItemClickListener(EpisodeIntroAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        
        if(position!=adapter.owner.currentIndex){ 
            if(adapter.owner.episodeList!=null&&adapter.owner.episodeList.size()>position){
                VideoEx newVideo = adapter.owner.episodeList.get(position);
                if(newVideo!=null&&adapter.owner.channelDataSource!=null){
                    adapter.owner.channelDataSource.onVideoSelected(newVideo);
                }
            }
        }
    }
    
}
