/*
 * Click handler for a horizontal select item that passes its position to the owning view's
 * onItemClicked, reached through the adapter's owner. The position is fixed when the listener is
 * built.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

import com.zalnera.androidphone.ui.detail.layout.item.BaseHorizontalSelectView$HorizontalSelectAdapter;

class SelectClickListener implements View.OnClickListener {

    final BaseHorizontalSelectView$HorizontalSelectAdapter adapter;
    final int position;

    SelectClickListener(BaseHorizontalSelectView$HorizontalSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.owner.onItemClicked(position);
    }

}
