/*
 * Background task that asks the data service for the episode intro of the owner's channel, keyed
 * by the channel's vid turned into a string, and posts an updater through the owner when data
 * comes back.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.pair.StringPair;

class DetailInfoLoader implements Runnable {
    
    final ChannelDetailIntroView owner;
    
    DetailInfoLoader(ChannelDetailIntroView owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        
        // Show the episode brief entry only when intro data exists
        StringPair pair = new StringPair(""+owner.channelInfo.getVid());
        ChannelGroup episodeIntroGroup = DataService.get(owner.context).getDetailEpisodeIntro(pair);
        // A group whose item list is non-null but empty still counts as present and shows the
        // entry; otherwise nothing is posted and the entry keeps its current visibility.
        if(episodeIntroGroup!=null&&episodeIntroGroup.getItems()!=null){
            owner.post(new DetailInfoUpdater(this));
        }
    }
    
}
