/*
 * Click listener for the banner of a big-image movie module; each click passes its bound item to
 * the template's reportEvent, with no check on the item's link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class MovieBigImgBannerClickListener implements View.OnClickListener {
    final MovieBigImgTemplate template;
    final Module$DlistItem item;

    MovieBigImgBannerClickListener(MovieBigImgTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
