/*
 * Checks a downloaded plugin file against its expected MD5 and reports the result. A mismatch
 * deletes the file from the manager's plugin directory and reports failure with the stored error
 * code. A match records the file through writeCompletedList and, for a URL ending in .apk, reports
 * success with a .zip path derived from that URL.
 */
package com.zalnera.dynamic;

import com.zalnera.android.util.LogUtils;

import java.io.File;

class PluginFileVerifier implements Runnable
{
    final DynamicLoadManager manager;
    final String             fileName;
    final String             expectedMd5;
    final LoadListener       listener;
    final int                errorCode;
    final String             downloadUrl;

    PluginFileVerifier (DynamicLoadManager manager, String fileName, String expectedMd5, LoadListener listener, int errorCode, String downloadUrl)
    {
        this.manager = manager;
        this.fileName = fileName;
        this.expectedMd5 = expectedMd5;
        this.listener = listener;
        this.errorCode = errorCode;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run ()
    {
        if (!this.manager.checkFileMd5 (fileName, expectedMd5)) {
            // 文件校验失败
            // 删除文件
            File file = new File (this.manager.pluginDir, fileName);
            if (file.exists ()) {
                file.delete ();
            }

            if (listener != null) {
                listener.onFailure ("Check is not passed", errorCode);
            }
        }
        else {
            // 文件校验通过

            this.manager.writeCompletedList (fileName);

            // The extension test ignores case, so .APK also matches.
            if (this.downloadUrl.toLowerCase ().endsWith (".apk")) {
                try {
                    // The path is built from the URL's last segment, not from fileName: a URL
                    // ending /demo.apk gives pluginDir/demo.apk, and the next lines turn it into
                    // pluginDir/demo.zip.
                    String filePath = this.manager.pluginDir + "/" + downloadUrl.substring (downloadUrl.lastIndexOf ("/") + 1);
                    int idx = filePath.lastIndexOf (".");
                    String fileFullName = filePath.substring (0, idx) + ".zip";
                    LogUtils.info ("dyn_fileFullName:" + fileFullName);

                    if (this.listener != null) {
                        listener.onSuccess (fileFullName);
                    }
                }
                catch (Exception e) {
                    LogUtils.error (e + "");
                }
            }
        }
    }

}
