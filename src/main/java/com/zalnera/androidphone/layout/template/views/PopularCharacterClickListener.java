/*
 * Click listener bound to one popular character item; each click forwards that item to the
 * template's reportEvent without checking its link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

class PopularCharacterClickListener implements View.OnClickListener {
    final PopularCharacterTemplate template;
    final Module$DlistItem item;

    PopularCharacterClickListener(PopularCharacterTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }
}
