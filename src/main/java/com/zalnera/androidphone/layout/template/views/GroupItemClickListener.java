/*
 * Click handler that keeps a group template and one list item, and reports that item through the
 * template's reportEvent on every tap.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class GroupItemClickListener implements View.OnClickListener {

    final GroupTemplate template;

    final Module$DlistItem item;

    GroupItemClickListener(GroupTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(item);
    }

}
