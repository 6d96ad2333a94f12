/*
 * Click listener for one footer logo entry: a tap reports the captured list item through the
 * template's reportEvent, but only when the item's link is non-empty, so a logo without a link
 * does nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class FooterLogoClickListener implements View.OnClickListener {
    final FooterLogoTemplate template;
    final Module$DlistItem item;

    FooterLogoClickListener(FooterLogoTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.link))
            template.reportEvent(item);
    }

}
