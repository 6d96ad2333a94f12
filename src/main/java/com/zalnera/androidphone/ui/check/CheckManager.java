/*
 * Singleton that queues diagnostic and feedback-upload tasks on the ThreadPool and supplies the
 * helpers they call back into. runChecks hands a unit list to LogCollectTask, which uses
 * collectBasicData, checkPlayer and zipFiles. uploadFeedback hands a log path to
 * FeedbackUploadTask. The application context and the DataServiceManager are set once, in the
 * constructor.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;
import android.pplive.media.MeetSDK;

import com.zalnera.android.data.DataServiceManager;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CheckManager {
    /**
     * Every log path sits under CHECK_LOG_DIR; APP_TEMP_LOG_FILE is a prefix that LogCollectTask
     * completes with a timestamp and .log.
     */
    public static final String SDK_LOG_FILE = DirectoryManager.CHECK_LOG_DIR + "sdk.log";
    public static final String PLAYER_LOG_FILE = DirectoryManager.CHECK_LOG_DIR + "player.log";
    public static final String APP_TEMP_LOG_FILE = DirectoryManager.CHECK_LOG_DIR + "app_templog";

    private static CheckManager instance = null;

    private CheckManager(Context ctx) {
        appContext = ctx;
        dataManager = DataServiceManager.getInstance();
    }

    Context appContext;

    private DataServiceManager dataManager;

    /**
     * Returns null until a non-null context is first passed. After that the first application
     * context is kept and later arguments are ignored.
     */
    public static synchronized CheckManager getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new CheckManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void uploadFeedback(int feedbackId, String logFile, CheckCallback listener) {
        ThreadPool.add(new FeedbackUploadTask(this, logFile, feedbackId, listener));
    }

    public void runChecks(CheckManager$Unit[] unit, CheckCallback listener, CancelToken token) {
        ThreadPool.add(new LogCollectTask(this, unit, listener, token));
    }

    /**
     * Writes the text info and then the raw stream data from DataServiceManager into fos. If
     * either step throws, success stays false and exception is set; the message and the log line
     * are set in both cases.
     */
    CheckResult collectBasicData(FileOutputStream fos) {
        CheckResult result = new CheckResult();
        try {
            dataManager.writeInfo(new BufferedWriter(new OutputStreamWriter(fos, "UTF-8")));
            fos.flush();
            dataManager.writeToStream(fos);
            result.success = true;
        } catch (final Exception ies) {
            result.exception = ies;
        }
        result.message = "基本数据获取完成...";
        LogUtils.error(result.toString());
        return result;
    }

    private static void ensureLogDir() {
        File d = new File(DirectoryManager.CHECK_LOG_DIR);
        if (!d.exists()) d.mkdirs();
    }

    public static void prepareLogDir() {
        ensureLogDir();
    }

    /**
     * Closes c if it is not null and drops any exception, so cleanup in finally blocks never
     * throws.
     */
    void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes each existing file into a new zip at path as an entry named by its file name, copying
     * in 1 KB chunks. Null or missing files are skipped, and a null or empty list creates no zip.
     * Errors are dropped, and finally closes both streams.
     */
    final void zipFiles(ArrayList<File> files, String path) {
        if (files == null || files.isEmpty()) return;
        ZipOutputStream os = null;
        FileInputStream fis = null;
        try {
            os = new ZipOutputStream(new FileOutputStream(path));
            byte[] buf = new byte[1024];
            for (File file : files) {
                if (file == null || !file.exists()) continue;
                fis = new FileInputStream(file);
                os.putNextEntry(new ZipEntry(file.getName()));
                int len;
                while ((len = fis.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }

                os.closeEntry();
                fis.close();
                fis = null;
            }
            os.close();
            os = null;
        } catch (Exception e) {

        } finally {
            closeQuietly(os);
            closeQuietly(fis);
        }
    }

    /**
     * A player status of 0 counts as success; any other value is reported as a player module
     * error.
     */
    public final CheckResult checkPlayer() {
        CheckResult r = new CheckResult();
        if (MeetSDK.getPlayerStatus() == 0) {
            r.success = true;
            r.message = "播放器模块正常...";
        } else {
            r.success = false;
            r.message = "播放器模块出错...";
        }
        LogUtils.error(r.toString());
        return r;
    }

    /**
     * Deletes every file in the check log directory whose name contains templog, which covers both
     * the temporary .log files and the templog_ zips, and then the player check log. Any exception
     * ends the cleanup silently.
     */
    public void deleteTempLogs() {
        // release check log files
        try {
            final File dir = new File(DirectoryManager.CHECK_LOG_DIR);
            if (dir.exists()) {
                final File[] temps = dir.listFiles();
                for (final File f : temps) {
                    if (f != null && f.getName().matches(".*templog.*")) {
                        f.delete();
                    }
                }
            }

            File playerLog = new File(DirectoryManager.PLAYER_CHECK_LOG);
            if (playerLog.exists()) {
                playerLog.delete();
            }
        } catch (Exception e) {
        }
    }

}
