/*
 * Header for the titbit section: disabled, with no subtitle, no more entry and an empty openMore,
 * so only the title changes with the owner's data.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import com.zalnera.androidpad.R;

class TitbitTitleCallback implements SelectTab {
    
    final ChannelTitbitSelectView owner;
    
    TitbitTitleCallback(ChannelTitbitSelectView owner){
        this.owner=owner;
    }

    @Override
    public boolean isEnabled() {
        
        return false;
    }

    @Override
    public String getTitle() {
        
        // With a null or empty titbit list the plain title is used; otherwise the count is
        // formatted into the detail_hx string, for example 3 for a list of three.
        if(owner.titbitList==null||owner.titbitList.size()==0){
            return "花絮·看点";
        }
        else{
            return owner.getResources().getString(R.string.detail_hx, owner.titbitList.size());
        }
    }

    @Override
    public String getSubtitle() {
        
        return "";
    }

    @Override
    public boolean hasMore() {
        
        return false;
    }

    @Override
    public void openMore() {
        
    }

    @Override
    public boolean isVirtual() {
        
        return false;
    }
    
}
