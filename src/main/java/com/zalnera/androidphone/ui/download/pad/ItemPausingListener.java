/*
 * Rebuilds the whole list through the owning adapter when a single-item pause begins;
 * ItemClickListener passes it for type 101 taps.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.extend.IDownloadListener$IPausingListener;

/** 用于点击某个条目暂停下载任务后，更新列表 */
class ItemPausingListener implements IDownloadListener$IPausingListener {
    final ItemClickListener itemClick;

    ItemPausingListener(ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void onPausing() {
        itemClick.adapter.reload();
    }
}
