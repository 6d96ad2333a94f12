/*
 * Click handler that keeps a hot-recommend template and one list item, and reports that item
 * through the template's reportEvent on every tap.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class HotRecommendItemClickListener implements View.OnClickListener {

    final HotRecommendTemplate template;

    final Module$DlistItem item;

    HotRecommendItemClickListener(HotRecommendTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }

}
