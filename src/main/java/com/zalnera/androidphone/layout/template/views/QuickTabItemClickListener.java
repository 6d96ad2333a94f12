/*
 * Click listener bound to one quick-tab item; every click forwards that item to the template's
 * reportEvent, with no check on its link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class QuickTabItemClickListener implements View.OnClickListener {
    final QuickTabTemplate template;
    final Module$DlistItem item;

    QuickTabItemClickListener(QuickTabTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
