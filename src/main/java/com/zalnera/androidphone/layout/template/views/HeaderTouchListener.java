/*
 * Touch listener that swaps a header icon while it is pressed. Unless the template's skin reports
 * id 2 for the view, a press loads the item's iconed URL, and any other action restores the icon
 * through HeaderTemplate.setItemIcon.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;

class HeaderTouchListener implements View.OnTouchListener {

    final HeaderTemplate template;

    final AsyncImageView imageView;

    final Module$DlistItem item;

    HeaderTouchListener(HeaderTemplate template, AsyncImageView imageView, Module$DlistItem item) {
        this.template = template;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A null skin counts as not being skin id 2, so the swap still happens.
        if (template.skin == null || (template.skin.getSkinId(v) != 2)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imageView.setImageUrl(item.iconed);
            } else {
                HeaderTemplate.setItemIcon(template.skin, imageView, item);
            }
        }

        // Returning false leaves the event unconsumed, so the view still handles it and its click
        // listener can fire.
        return false;
    }

}
