/*
 * Forwards a page tap to the adapter's OnItemClickListener with the view, item and list index
 * captured when the page was bound. If no listener is set at the moment of the tap, the tap is
 * ignored.
 */
package com.zalnera.androidphone.layout.template.adapter;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class PageClickListener implements View.OnClickListener {
    final ChannelSlidePagerAdapter adapter;
    final View view;
    final Module$DlistItem item;
    final int position;
    PageClickListener(ChannelSlidePagerAdapter adapter, View view, Module$DlistItem item, int position){
        this.adapter=adapter;
        this.view=view;
        this.item= item;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, item, position);
        }
    }
}
