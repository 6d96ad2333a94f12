/*
 * Supplies the header of the combined feature, titbit and highlight section: an always-enabled
 * fixed title, a hint from the channel info, and a more entry that opens a full list view through
 * the detail callback.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDetailView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

class TitbitSelfTitleCallback implements SelectTab {
    
    final ChannelTitbitAndSelfSelectView owner;
    
    TitbitSelfTitleCallback(ChannelTitbitAndSelfSelectView owner){
        this.owner=owner;
    }

    @Override
    public boolean isEnabled() {
        
        return true;
    }

    @Override
    public String getTitle() {
        
        return "正片·花絮·看点";
    }

    @Override
    public String getSubtitle() {
        
        return ChannelDetailHelper.getVideoTitleHint(owner.getContext(), owner.channelInfo);
    }

    @Override
    public boolean hasMore() {
        
        // Strictly more than 4 play list entries show the more entry, so 4 don't and 5 do.
        return owner.playList!=null&&owner.playList.size()>4;
    }

    @Override
    public void openMore() {
        
        if(owner.detailCallback!=null){
            DramaSerialsDetailView view=new DramaSerialsDetailView(owner.getContext());
            // The self list goes in as the main videos and the titbit list as the extra list, with
            // the owner's current play index and mode 2.
            view.bindData(owner.channelInfo, owner.selfList, owner.currentVideo, owner.titbitList, owner.getCurrentPlayIndex(),2);
            owner.detailCallback.showView(view);
        }
    }

    @Override
    public boolean isVirtual() {
        
        return owner.channelInfo!=null&&owner.channelInfo.isVirturl();
    }
    
}
