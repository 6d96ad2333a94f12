/*
 * Click handler for a live category item that opens TVStationDetailActivity for that category.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;

class LiveCategoryClickListener implements View.OnClickListener {

    final LiveCatogoryRecomTemplate template;

    final Module$DlistItem item;

    LiveCategoryClickListener(LiveCatogoryRecomTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The activity receives the item's id under "cata_id" and the template's fromType under
        // "view_from", and is started from the template's context.
        Intent i = new Intent(template.context, TVStationDetailActivity.class);
        i.putExtra("cata_id", item.id);
        i.putExtra("view_from", template.fromType);
        template.context.startActivity(i);
    }

}
