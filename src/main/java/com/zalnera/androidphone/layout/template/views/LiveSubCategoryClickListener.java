/*
 * Click handler for a live sub-category entry that opens it through CategoryLinkRouter.openModel,
 * passing the template's context and fromType along with the item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class LiveSubCategoryClickListener implements View.OnClickListener {

    final LiveCatogoryRecomTemplate template;

    final Module$DsublistItem item;

    LiveSubCategoryClickListener(LiveCatogoryRecomTemplate template, Module$DsublistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CategoryLinkRouter.openModel(template.context, item, template.fromType);
    }

}
