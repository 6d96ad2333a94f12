/*
 * Runs the requested check units in order on a pool thread and passes each result to the callback.
 * Log files are gathered into one timestamped zip, whose path goes to onFileReady. Basic data goes
 * into a temporary log file that is deleted afterwards. Without mounted external storage and a
 * network, or after cancellation, onFileReady receives null.
 */
package com.zalnera.androidphone.ui.check;

import android.os.Environment;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.speedtest.SpeedTester;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

class LogCollectTask implements Runnable {
    final CheckCallback callback;
    final CancelToken cancelToken;
    final CheckManager manager;
    final CheckManager$Unit[] units;

    LogCollectTask(CheckManager manager, CheckManager$Unit[] units, CheckCallback callback, CancelToken token) {
        this.manager = manager;
        this.units = units;
        this.callback = callback;
        this.cancelToken = token;
    }

    public void run() {
        // A null or empty unit list returns without calling the callback.
        if (units == null || units.length == 0) {
            return;
        }
        // Needs both mounted storage and a network; if either is missing, the else branch reports
        // null.
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals("mounted") && NetworkUtils.isNetworkAvailable(this.manager.appContext);
        FileOutputStream fos = null;
        if (externalStorageAvailable) {
            long ts = System.currentTimeMillis();
            ArrayList<File> files = null;
            File file = null;
            try {
                files = new ArrayList<>();
                // Example: ts 12345 gives APP_TEMP_LOG_FILE plus 12345.log here and
                // templog_12345.zip later, so both belong to the same run.
                file = new File(CheckManager.APP_TEMP_LOG_FILE + ts + ".log");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                files.add(file);
                fos = new FileOutputStream(file);
                String logFile = null;
                for (CheckManager$Unit u : units) {
                    CheckResult r;
                    // Checked before each unit, so a unit already running finishes first. On
                    // cancel no zip is built, onFileReady gets null, and finally still closes and
                    // deletes the temporary file.
                    if (cancelToken != null && cancelToken.cancelled) {
                        if (callback != null) {
                            callback.onFileReady(null);
                        }
                        return;
                    }
                    switch (u) {
                        case UNIT_COMMON:
                            r = this.manager.collectBasicData(fos);
                            if (callback != null) {
                                callback.onResult(r);
                            }
                            break;
                        case UNIT_PLAYER:
                            // Only the path is added; zipFiles skips it later if the file does not
                            // exist.
                            files.add(new File("/data/data/" + this.manager.appContext.getPackageName() + "/cache/player.log"));
                            r = manager.checkPlayer();
                            if (callback != null) {
                                callback.onResult(r);
                            }
                            break;

                        case UNIT_SDK:
                            // These five cache files are listed whether or not they exist, and
                            // missing ones are skipped when zipping. A result is reported only
                            // when there is a callback.
                            files.add(new File(manager.appContext.getCacheDir() + "/ppbox.log"));
                            files.add(new File(manager.appContext.getCacheDir() + "/streamingsdk.log"));
                            files.add(new File(manager.appContext.getCacheDir() + "/streamingsdk_jni.log"));
                            files.add(new File(manager.appContext.getCacheDir() + "/PeerLog"));
                            files.add(new File(manager.appContext.getCacheDir() + "/PeerLog.1"));
                            if (callback != null) {
                                r = new CheckResult();
                                r.success = true;
                                r.message = "SDK数据获取完成...";
                                callback.onResult(r);
                            }
                            break;
                        case UNIT_SPEED:
                            //运行测速工具
                            final SpeedTester speedTester = SpeedTester.getInstance(this.manager.appContext);
                            speedTester.startTest(new SpeedResultCallback(this, files));
                            break;
                    }
                }

                logFile = DirectoryManager.CHECK_LOG_DIR + "templog_" + ts + ".zip";
                manager.zipFiles(files, logFile);

                if (callback != null) {
                    callback.onFileReady(logFile);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(null);
                }
            } finally {
                // The temporary log is removed on every path, so only the zip, which already holds
                // its contents, remains.
                manager.closeQuietly(fos);
                if (file != null) {
                    file.delete();
                }
            }
        } else {
            if (callback != null) {
                callback.onFileReady(null);
            }
        }
    }
}
