/*
 * Supplies the header of the episode select section: a fixed title, a subtitle hint built from the
 * detail info, a more entry when the list is long, and a full list view shown through the dialog
 * helper.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;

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
        
        return ChannelDetailHelper.getVideoTitleHint(owner.getContext(), owner.detailInfo);
    }

    @Override
    public boolean hasMore() {
        
        // Strictly more than 10, so exactly 10 videos give no more entry and 11 do.
        return owner.videos!=null&&owner.videos.size()>10;
    }

    @Override
    public void openMore() {
        
        if(owner.dialogHelper!=null){
            // The provider's list is optional; without a provider, null is passed to the full
            // view.
            ArrayList episodeList=owner.videoProvider!=null?owner.videoProvider.getVideos():null;
            DramaSerialsDetailView view=new DramaSerialsDetailView(owner.getContext());
            // Mode 1 is passed here, while the titbit-and-self header passes 2 to the same view.
            view.bindData(owner.detailInfo, owner.videos, owner.currentVideo, episodeList, owner.lastPlayIndex, 1);
            owner.dialogHelper.showView(view);
        }
    }

    @Override
    public boolean isVirtual() {
        
        return owner.detailInfo!=null&&owner.detailInfo.isVirturl();
    }
    
}
