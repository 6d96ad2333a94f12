/*
 * Toggles the expanded flag for one intro row when its show-all area is tapped, then redraws that
 * row's text, label and arrow from the new flag. The tapped view must carry the row's holder as
 * its tag.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    
    final EpisodeIntroAdapter adapter;
    final int position;
    final String value;
    
    ExpandClickListener(EpisodeIntroAdapter adapter,int position,String value) {
        this.adapter=adapter;
        this.position=position;
        this.value=value;
    }

    @Override
    public void onClick(View v) {
        
        EpisodeIntroHolder holder=(EpisodeIntroHolder) v.getTag();
        adapter.expandStates.put(position, !adapter.expandStates.get(position));
        holder.content.setExpandableText(value, adapter.expandStates.get(position));
        holder.openClose.setText(adapter.expandStates.get(position)?"收起":"展开");
        holder.openImage.setSelected(adapter.expandStates.get(position));
    }
    
}
