/*
 * Opens the detail page for one history entry. The ItemData captured at construction supplies the
 * object, and the adapter supplies the context that is passed to VideoHistoryUtils.openDetail.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

class ItemClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    final UsercenterItemModel.ItemData data;

    ItemClickListener(HistoryAdapter adapter, UsercenterItemModel.ItemData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        VideoHistoryUtils.openDetail(adapter.context, data.data);
    }

}
