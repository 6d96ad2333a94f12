/*
 * Click handler that keeps the owning app-and-game template and one list item. On each tap it
 * hands that item to the template's reportEvent and ignores the clicked view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class AppAndGameClickListener2 implements View.OnClickListener {

    final AppAndGameTemplate template;

    final Module$DlistItem item;

    AppAndGameClickListener2(AppAndGameTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.template.reportEvent(item);
    }

}
