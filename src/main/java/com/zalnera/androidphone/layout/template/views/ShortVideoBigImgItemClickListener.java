/*
 * Forwards each click to the template's reportEvent with the item fixed at construction, without
 * checking its link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class ShortVideoBigImgItemClickListener implements View.OnClickListener {
    final ShortVideoBigImgTemplate template;
    final Module$DlistItem item;
    ShortVideoBigImgItemClickListener(ShortVideoBigImgTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }

}
