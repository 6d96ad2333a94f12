/*
 * Click handler for one sub-list entry. Each click passes the Module$DsublistItem given at
 * construction straight to the template's reportEvent, with no link check.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;

class SerialsBigImgSubItemClickListener implements View.OnClickListener {
    final SerialsBigImgTemplate template;
    final Module$DsublistItem item;
    SerialsBigImgSubItemClickListener(SerialsBigImgTemplate template, Module$DsublistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }

}
