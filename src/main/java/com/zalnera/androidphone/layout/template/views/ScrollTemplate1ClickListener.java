/*
 * Click handler holding one item of the scroll template. Each click reports that item via the
 * template's reportEvent, provided its link is not null or "". Otherwise nothing happens.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class ScrollTemplate1ClickListener implements View.OnClickListener {
    final ScrollTemplate1 template;
    final Module$DlistItem item;
    ScrollTemplate1ClickListener(ScrollTemplate1 template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.link)){
            template.reportEvent(item);
        }
    }

}
