/*
 * Dispatches download broadcasts for the fragment by action string: a list-change notice requeries
 * its download cursor, while a full or missing download directory shows a short toast.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class DmpDownloadReceiver extends BroadcastReceiver {
    final DownloadDmpListFragment fragment;

    DmpDownloadReceiver(DownloadDmpListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Actions other than the three compared are ignored; unlike the content observer, a requery
     * here does not leave edit mode.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
            LogUtils.error("dmp downloaded video list changed");
            // The fragment may not have a cursor yet, in which case nothing is requeried.
            if (fragment.downloadCursor != null)
                fragment.downloadCursor.requery();
        } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_full,
                    Toast.LENGTH_SHORT).show();
        } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_notexsit,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
