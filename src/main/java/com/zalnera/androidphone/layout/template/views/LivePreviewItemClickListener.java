/*
 * Click handler for a live preview row that passes its item and the template's fromType to
 * PageLinkRouter.handleNativeItem. LivePreviewAdapter sets it on every bind and may clear it again
 * for rows that should not open.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.utils.PageLinkRouter;

class LivePreviewItemClickListener implements View.OnClickListener {

    final LivePreviewAdapter adapter;

    final Module$DlistItem item;

    LivePreviewItemClickListener(LivePreviewAdapter adapter, Module$DlistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PageLinkRouter.handleNativeItem(adapter.template.context, item, adapter.template.fromType);
    }

}
