/*
 * Keeps a row position and, when the row is clicked, converts the fragment's item at that position
 * into a list item and opens it through the category link router with -1 as the last argument.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;

/**
 * 跳转播放页面
 */
class EnergyItemClickListener implements View.OnClickListener {

    final ShortVideoEnergyAdapter adapter;
    final int position;

    EnergyItemClickListener(ShortVideoEnergyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up at click time, using the position stored when the row was bound.
        Module$DlistItem item = adapter.fragment.toDlistItem(adapter.fragment.itemList.get(position));
        CategoryLinkRouter.openModel(adapter.fragment.context, item, -1);
    }
}
