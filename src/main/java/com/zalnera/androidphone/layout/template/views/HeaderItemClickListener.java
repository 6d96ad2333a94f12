/*
 * Click handler for one header item that reports the tap to its template, but only when the item
 * carries a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class HeaderItemClickListener implements View.OnClickListener {

    final HeaderTemplate template;

    final Module$DlistItem item;

    HeaderItemClickListener(HeaderTemplate template, Module$DlistItem dlistItem) {
        this.template = template;
        this.item = dlistItem;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link means the item leads nowhere, so nothing is reported.
        if (!TextUtils.isEmpty(item.link)) this.template.reportEvent(item);
    }

}
