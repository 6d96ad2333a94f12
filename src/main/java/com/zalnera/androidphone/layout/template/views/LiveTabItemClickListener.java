package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

/**
 * Opens the bound tab item through the template's shared reportEvent route.
 */
class LiveTabItemClickListener implements View.OnClickListener {
    final LiveTabTemplate template;
    final Module$DlistItem item;

    LiveTabItemClickListener(LiveTabTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
