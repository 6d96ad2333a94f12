/*
 * Opens a person's works page when their avatar is tapped: it builds an introduction view, starts
 * loading works for the person's id and the owner's layout kind, and hands the view to the detail
 * callback.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.android.data.model.ChannelDetailInfo.People;
import com.zalnera.androidphone.ui.detail.layout.star.StarIntroductionView;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;

class StarClickListener implements View.OnClickListener {
    
    final StarListAdapter adapter;
    final People people;
    
    StarClickListener(StarListAdapter adapter,People people){
        this.adapter=adapter;
        this.people=people;
        
    }

    @Override
    public void onClick(View v) {
        
        //点击事件
        if(adapter.owner.context!=null&&TeensStateHelper.isTeensState(adapter.owner.context)){
            return;
        }
        if(adapter.owner.detailCallback!=null){
            StarIntroductionView starView = new StarIntroductionView(adapter.owner.context);
            starView.loadStarWorks(people.id, adapter.owner.layoutKind);
            adapter.owner.detailCallback.showView(starView);
        }
    }
    
}
