/*
 * Toggles one intro row's expanded flag when the text itself is tapped, then redraws text, label
 * and arrow from the new flag kept in the adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;

class ExpandTextClickListener implements View.OnClickListener {
    
    final EpisodeIntroAdapter adapter;
    final int position;
    final String value;
    
    ExpandTextClickListener(EpisodeIntroAdapter adapter,int position,String value) {
        this.adapter=adapter;
        this.position=position;
        this.value=value;
    }

    @Override
    public void onClick(View v) {
        
        EpisodeIntroHolder holder=(EpisodeIntroHolder) v.getTag();
        adapter.expandStates.put(position, !adapter.expandStates.get(position));
        // The tapped view is the text view, so it is cast and updated directly; its tag must still
        // hold the row's holder so the label and arrow can be reached.
        ExpandTexView expandTextView=(ExpandTexView)v;
        expandTextView.setExpandableText(value, adapter.expandStates.get(position));
        holder.openClose.setText(adapter.expandStates.get(position)?"收起":"展开");
        holder.openImage.setSelected(adapter.expandStates.get(position));
    }
    
}
