package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

/**
 * Episode tab header for a television channel. It reads the owner's fields on every call, so it
 * always shows the owner's current state.
 */
class TelevisionTitleCallback implements SelectTab {
    
    final ChannelTelevisionSelectView owner;
    
    TelevisionTitleCallback(ChannelTelevisionSelectView owner){
        this.owner=owner;
    }
    @Override
    public boolean isEnabled() {
        
        return true;
    }

    @Override
    public String getTitle() {
        
        return "选集";
    }

    @Override
    public String getSubtitle() {
        
        return ChannelDetailHelper.getVideoTitleHint(owner.getContext(), owner.channelInfo);
    }

    @Override
    public boolean hasMore() {
        
        // The "more" entry appears only when the list holds more than 10 videos. A null list or 10
        // or fewer videos hide it.
        return owner.videoList!=null&&owner.videoList.size()>10;
    }

    @Override
    public void openMore() {
        
        // Nothing opens when no selection provider is attached.
        if(owner.detailSelectionProvider!=null){
            // With no episode source, the full view still opens and receives null as its episode
            // list.
            ArrayList episodeList=owner.episodeDataSource!=null?owner.episodeDataSource.getEpisodes():null;
            DramaSerialsDetailView view=new DramaSerialsDetailView(owner.getContext());
            view.bindData(owner.channelInfo, owner.videoList, owner.currentVideo, episodeList, owner.currentIndex, 1);
            owner.detailSelectionProvider.showView(view);
        }
    }

    @Override
    public boolean isVirtual() {
        
        return owner.channelInfo!=null&&owner.channelInfo.isVirturl();
    }
    
}
