/*
 * Keeps downloads whose file is still on disk; when the file is missing, its record is also
 * deleted from the download database by id.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.download.provider.DownloadInfo;

import java.io.File;

public class FileExistsFilter implements DownloadFilter {
    @Override
    public boolean accept(Context context, DownloadInfo downloadInfo) {
        boolean accept = false;
        // A null context, a null info or an empty file name is rejected without touching the
        // database.
        if (null != context && null != downloadInfo && !TextUtils.isEmpty(downloadInfo.mFileName)) {
            accept = new File(downloadInfo.mFileName).exists();
            if (!accept) {
                DownloadDatabaseHelper.getInstance(context).deleteById(downloadInfo.mId);
            }
        }
        return accept;
    }
}
