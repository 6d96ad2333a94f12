/*
 * Handles clicks on a cell or its checkbox at one adapter position. In edit mode it flips that
 * position's check, rebinds just that cell and reports the new count and all-checked flag to the
 * selection listener. Otherwise it opens the item as VOD or as live through
 * UsercenterClickHandler, depending on the wrapped data type.
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;

import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

class ItemClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    /**
     * Captured at bind time; each bind creates a new listener, so the listener follows the
     * holder's current position.
     */
    private int position;

    public ItemClickListener(FavoriteAdapter fa, int pos) {
        adapter = fa;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            adapter.checkedItems.put(position, !adapter.checkedItems.get(position));
            adapter.notifyItemChanged(position);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged(adapter.getCheckedCount(), adapter.isAllChecked());
            }
        } else {
            UsercenterItemModel.ItemData data = adapter.items.get(position);
            if (data.data instanceof SyncItem) {
                UsercenterClickHandler.openVod(data, adapter.context, 6);
            } else if (data.data instanceof MtbuTVList.Live) {
                UsercenterClickHandler.openLiveItem(data, adapter.context, 32);
            }
        }
    }
}
