/*
 * View references for one episode number cell, the title and the state icon layout, kept as the
 * row's tag so recycled rows skip the view lookups.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.widget.TextView;

import com.zalnera.androidphone.layout.IconLayout;

final class TelevisionSelectHolder {
    
    final ChannelTelevisionSelectView owner;
    
    IconLayout iconLayout;
    
    TextView title;
    
    TelevisionSelectHolder(ChannelTelevisionSelectView owner){
        this.owner=owner;
    }
}
