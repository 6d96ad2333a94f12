/*
 * Click listener for one logo item; a click is reported through the template only when the item
 * has both a link and a target, otherwise it is ignored.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class PPTVLogoClickListener implements View.OnClickListener {
    final PPTVLogoTemplate template;
    final Module$DlistItem item;

    PPTVLogoClickListener(PPTVLogoTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.link) && !TextUtils.isEmpty(item.target)) {
            template.reportEvent(item);
        }
    }
}
