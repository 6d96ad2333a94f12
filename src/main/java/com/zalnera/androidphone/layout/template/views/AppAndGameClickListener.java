/*
 * Click listener that reports the list item captured at construction through the owning template's
 * reportEvent whenever the view is tapped; the tapped view itself is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;

class AppAndGameClickListener implements View.OnClickListener {
    final AppAndGameTemplate template;
    final Module$DsublistItem item;

    AppAndGameClickListener(final AppAndGameTemplate template, final Module$DsublistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
