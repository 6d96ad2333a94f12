/*
 * Click handler for the header row's more-view. Outside edit mode it opens the episode dialog when
 * the channel detail is loaded. Otherwise it disables the view and fetches the detail again, and
 * the handler opens the dialog on success.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

class DownloadMoreClickListener implements View.OnClickListener {
    final DownloadFolderAdapter adapter;
    final DownloadFolderViewHolder holder;

    DownloadMoreClickListener(DownloadFolderAdapter adapter, DownloadFolderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.editMode) {
            if (adapter.channelDetail != null) {
                adapter.showDetailDialog();
            } else {
                holder.moreView.setClickable(false);
                adapter.loadChannelDetail(adapter.channelId);
            }
        }
    }
}
