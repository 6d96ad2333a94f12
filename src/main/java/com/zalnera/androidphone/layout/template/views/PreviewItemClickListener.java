/*
 * Click listener for one preview cell; it reaches the template through its adapter and forwards
 * the bound item to reportEvent.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class PreviewItemClickListener implements View.OnClickListener {
    final PreviewAdapter adapter;
    final Module$DlistItem item;

    PreviewItemClickListener(PreviewAdapter adapter, Module$DlistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.template.reportEvent(item);
    }
}
