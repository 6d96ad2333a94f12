/*
 * Click handler for one footer-search item that passes the tap on to its template's reportEvent,
 * but only when the item has a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class FooterSearchClickListener2 implements View.OnClickListener {

    final FooterSearchTemplate template;

    final Module$DlistItem item;

    FooterSearchClickListener2(FooterSearchTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Items whose link is null or empty are ignored, so tapping them reports nothing.
        if (!TextUtils.isEmpty(item.link)) this.template.reportEvent(item);
    }

}
