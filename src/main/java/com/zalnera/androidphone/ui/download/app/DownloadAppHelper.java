/*
 * Builds the lists of app and game downloads shown on the manage page, and deletes single
 * downloads. Finished downloads are fetched, passed through an optional DownloadFilter and then
 * tagged with mControl 99 when their package is installed. All tasks from both categories are
 * merged and filtered the same way. filterTasks edits the given list in place, so callers get back
 * the same object.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DownloadAppHelper {

    public static ArrayList<DownloadInfo> getFinishedDownloads(Context context, DownloadFilter filter) {
        ArrayList<DownloadInfo> downloadInfos = DownloadHelper.getFinishedDownload(context, "app", "game");
        if (null != downloadInfos && !downloadInfos.isEmpty()) {
            // Filtering runs before the installed check, so rejected entries are never looked up;
            // with a null filter nothing is removed.
            filterTasks(context, downloadInfos, filter);
            for (DownloadInfo info : downloadInfos) {
                if (info != null && DownloadStatistics.isAppInstalled(context, info.appPackage)) {
                    // 99 marks an app that is already installed
                    info.mControl = 99;
                }
            }
        }
        return downloadInfos;
    }


    private static ArrayList<DownloadInfo> filterTasks(Context context, ArrayList<DownloadInfo> finishedList, DownloadFilter filter) {
        if (finishedList != null && !finishedList.isEmpty() && filter != null) {
            Iterator<DownloadInfo> iterator = finishedList.iterator();
            while (iterator.hasNext()) {
                if (!filter.accept(context, iterator.next())) {
                    iterator.remove();
                }
            }
        }
        return finishedList;
    }

    public static void deleteDownload(Context context, final DownloadInfo downloadInfo) {
        if (null != downloadInfo) {
            try {
                // The task is removed first, then the file at mFileName. An empty name means
                // nothing was written, so only a log line follows. Any exception is logged and
                // swallowed.
                DownloadManager.getInstance(context).deleteTask(downloadInfo.mId, true);
                if (TextUtils.isEmpty(downloadInfo.mFileName)) {
                    LogUtils.info("samjones " + downloadInfo.mTitle + " has not download yet");
                } else {
                    File file = new File(downloadInfo.mFileName);
                    if (file.exists()) {
                        boolean rt = file.delete();
                        LogUtils.info("samjones :delete " + downloadInfo.mFileName + " " + rt);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("samjones " + e, e);
            }
        }
    }

    public static ArrayList<DownloadInfo> getAllAppTasks(Context context, DownloadFilter filter) {
        ArrayList<DownloadInfo> app = DownloadManager.getInstance(context).getAllTasks("app");
        ArrayList<DownloadInfo> game = DownloadManager.getInstance(context).getAllTasks("game");
        // Games are appended only when both lists exist: a null game list returns the app list
        // alone, and a null app list returns null.
        if (app != null && game != null) {
            app.addAll(game);
        }
        return filterTasks(context, app, filter);
    }
}
