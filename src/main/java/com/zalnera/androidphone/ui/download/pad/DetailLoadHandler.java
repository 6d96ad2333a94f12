/*
 * Main-thread handler that turns ChannelDetailLoader's result codes into UI changes. Every case
 * hides the view passed in, clears adapter.loading and rebinds row 0, so the header's more-view
 * becomes clickable. The error cases also show a toast.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

class DetailLoadHandler extends Handler {

    /**
     * Message codes posted by ChannelDetailLoader and loadChannelDetail; they only need to be
     * distinct within this handler.
     */
    final static int Load_Detail_SuccessMessage = 1000;
    final static int Load_Detail_ErrorMessage = 1001;
    final static int Network_ErrorMessage = 1002;
    final static int CHANNEL_DETAIL_EMPTY = 1003;

    private final View view;
    final DownloadFolderAdapter adapter;

    DetailLoadHandler(DownloadFolderAdapter adapter, Looper looper, View view) {
        super(looper);
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Network_ErrorMessage:
                this.view.setVisibility(View.GONE);
                adapter.loading = false;
                adapter.notifyItemChanged(0);
                Toast.makeText(adapter.context, R.string.network_err, Toast.LENGTH_SHORT).show();
                break;
            case Load_Detail_ErrorMessage:
                this.view.setVisibility(View.GONE);
                adapter.loading = false;
                adapter.notifyItemChanged(0);
                Toast.makeText(adapter.context, R.string.detail_load_detail_error, Toast.LENGTH_LONG).show();
                break;
            case Load_Detail_SuccessMessage:
                this.view.setVisibility(View.GONE);
                // The dialog opens only when loading was already false. The detail fetched at
                // construction therefore stays silent, while a later fetch started from the
                // more-view click opens the dialog.
                if (!adapter.loading) {
                    adapter.showDetailDialog();
                }
                adapter.loading = false;
                adapter.notifyItemChanged(0);
                break;
            case CHANNEL_DETAIL_EMPTY:
                this.view.setVisibility(View.GONE);
                adapter.loading = false;
                adapter.notifyItemChanged(0);
                Toast.makeText(adapter.context, R.string.detail_load_detail_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
