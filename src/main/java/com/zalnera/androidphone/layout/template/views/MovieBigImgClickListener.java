/*
 * Click listener holding one big-image movie item; every click forwards that item to the
 * template's reportEvent, whatever the item's link holds.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class MovieBigImgClickListener implements View.OnClickListener {
    final MovieBigImgTemplate template;
    final Module$DlistItem item;

    MovieBigImgClickListener(MovieBigImgTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
