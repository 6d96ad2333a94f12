/*
 * Click handler for one episode number cell that passes the video captured at bind time to the
 * owner's detail callback; the tap does nothing while the callback is null.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.android.data.model.VideoEx;

class TelevisionItemClickListener implements View.OnClickListener {
    
    final TelevisionSelectAdapter adapter;
    final VideoEx video;
    
    TelevisionItemClickListener(TelevisionSelectAdapter adapter,VideoEx video){
        this.adapter=adapter;
        this.video=video;
    }

    @Override
    public void onClick(View v) {
        
        if(adapter.owner.detailCallback!=null){
            adapter.owner.detailCallback.onVideoSelected(video);
        }
    }
    
}
