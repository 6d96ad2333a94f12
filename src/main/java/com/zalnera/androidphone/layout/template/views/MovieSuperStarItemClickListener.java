/*
 * Item click listener for a horizontal super-star list: it turns the clicked position into a data
 * index and reports the item through the template only when the adapter exists and returns a
 * non-null item with a non-empty link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;

class MovieSuperStarItemClickListener implements OnItemClickListener {
    final MovieSuperStarTemplate template;

    MovieSuperStarItemClickListener(MovieSuperStarTemplate template) {
        this.template = template;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (template.adapter != null) {
            // Header views take the first positions, so their count is subtracted; e.g. with one
            // header, position 1 is data item 0.
            position = position - template.listView.getHeaderViewsCount();
            Module$DlistItem dlistItem = template.adapter.getDlistItem(position);
            if (dlistItem != null && !TextUtils.isEmpty(dlistItem.link)) {
                template.reportEvent(dlistItem);
            }
        }
    }
}
