/*
 * Crash reporter that, once init installs it as the default uncaught-exception handler, writes
 * each crash to a properties file in the app log directory and then kills the process. The file
 * holds the stack trace, message, cause details, a frame signature, the package version, the Build
 * fields and the release channel. sendCrashLog uploads the files later through a
 * CrashUploadThread. The static uploadThread field is shared with that thread and lets only one
 * upload run at a time. init must run before a crash so that context is set for collectDeviceInfo.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.DataServiceManager;
import com.zalnera.android.data.handler.LogUploader;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Has one-second resolution, so two crashes within the same second get the same file name, and
     * the later write replaces the earlier file.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd_HHmmss");

    /**
     * Keys from collectDeviceInfo and saveCrashLog build up on this instance, and all of them are
     * stored together in the crash file.
     */
    private Properties crashInfo = new Properties();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    /**
     * Set by startUploadThread and cleared at the end of CrashUploadThread.run. While it is
     * non-null, no second upload thread is started.
     */
    static Thread uploadThread;

    private CrashReporter() {
    }

    /**
     * Creates a new instance on every call; only an instance passed through init becomes the
     * handler.
     */
    public synchronized static CrashReporter getInstance() {
        CrashReporter ret = new CrashReporter();

        return ret;
    }

    /**
     * Uploads only when a network is available and it is not a mobile one; otherwise returns false
     * without reading the file.
     */
    private static boolean uploadIfOnline(Context context, File file,
            String platform) {
        return NetworkUtils.isNetworkAvailable(context)
                && NetworkUtils.isMobileNetwork(context) == false ? uploadCrashFile(
                context, file, platform) : false;
    }

    // 异常处理
    private boolean handleException(Throwable ex) {
        // A null throwable writes no file. Every input returns true, so uncaughtException always
        // takes its killProcess branch.
        if (ex != null) {
            LogUtils.error(ex.toString(), ex);
            // 收集设备参数信息
            collectDeviceInfo(context);
            // 保存日志文件
            String filePath = saveCrashLog(ex);
            LogUtils.error(filePath);
        }

        return true;
    }

    /**
     * Lets CrashUploadThread list files by extension through the private listCrashFiles.
     */
    static File[] access$2400(Context context, String p1, String p2) {
        return listCrashFiles(context, p1, p2);
    }

    /**
     * Returns the crash file's name, not its full path. Returns null if the log directory can't be
     * created or the write fails.
     */
    private String saveCrashLog(Throwable ex) {

        // Number of com.zalnera frames folded into the signature in the cause branch, capped at 2.
        int counter = 0;

        // 限制取前4个有效的crash文件
        trimOldLogs();

        // 保存错误堆栈信息
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // Prints the full trace of ex first; the loop in the cause branch appends each nested
        // cause after it.
        ex.printStackTrace(pw);

        // Properties extends Hashtable, which rejects null values, so a null message is stored as
        // "".
        crashInfo.put("reason", (ex.getMessage() == null ? "" : ex.getMessage()));
        
        Throwable cause = ex.getCause();

        // When a cause exists, error_code, error_module and the signature come from the cause.
        // Otherwise they come from ex's own frames.
        if (cause != null) {

            String error_code = cause.toString() + "";
            crashInfo.put("error_code", error_code);

            StackTraceElement[] err = cause.getStackTrace();
            // A cause with two or fewer frames leaves error_module and shift_num unset, so the
            // upload later sends "" for them.
            if (err != null && err.length > 2) {
                // error_module is the class of the cause's top frame, whether or not it belongs to
                // the app's package.
                String error_module = err[0].getClassName() + "";
                crashInfo.put("error_module", error_module);

                StringBuffer sb = new StringBuffer();
                // Signature uses the first two com.zalnera frames only: frames A, B and C give the
                // MD5 of A+B.
                for (int i = 0; i < err.length && counter < 2; i++) {
                    StackTraceElement e = err[i];
                    if (e != null && e.toString().contains("com.zalnera")) {
                        sb.append(e.getClassName()).append(e.getFileName())
                                .append(e.getMethodName());
                        counter++;
                    }
                }

                // With no matching frames, the signature is the MD5 of an empty string.
                String shift_num = MD5.MD5_32(sb.toString()) + "";
                crashInfo.put("shift_num", shift_num);
            }

            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }

        } else {
            // 自己收集的错误信息
            StackTraceElement[] err = ex.getStackTrace();
            if (err != null) {
                StringBuffer sb = new StringBuffer();
                int index = 0;
                for (int i = 0; i < err.length; i++) {
                    StackTraceElement e = err[i];
                    if (e != null && e.toString().contains("com.zalnera")) {
                        sb.append(e.getClassName()).append(e.getFileName())
                                .append(e.getMethodName());
                        index = i;
                    }
                }
                // This check skips an empty trace, where index 0 is not below length 0.
                if (index < err.length && err[index] != null) {
                    String error_module = err[index].getClassName() + "";
                    crashInfo.put("error_module", error_module);
                }
                String shift_num = MD5.MD5_32(sb.toString()) + "";
                crashInfo.put("shift_num", shift_num);
            }
        }

        String result = writer.toString() + "";

        try {
            // A failure in recordLog is swallowed so the crash file is still written.
            DataServiceManager.getInstance().recordLog(9, result);
        } catch (Throwable ignored) {
        }
        pw.close();

        crashInfo.put("STACK_TRACE", result);

        // 保存错误报告文件
        String crashFileName = null;

        try {
            // nowtime
            crashFileName = "crash_" + dateFormat.format(new Date()) + ".cr";

            File crashDir = new File(DirectoryManager.getAppLogPath());
            // mkdirs is tried only when the directory is missing. If it fails, no file is written
            // and null is returned.
            if (crashDir.exists() == false && crashDir.mkdirs() == false) {
                crashFileName = null;
            } else {
                FileOutputStream trace = new FileOutputStream(new File(crashDir, crashFileName));
                try {
                    // The channel is added just before store, which writes every entry gathered in
                    // crashInfo.
                    crashInfo.put("channel", DataService.getReleaseChannel() + "");
                    crashInfo.store(trace, "");
                    trace.flush();
                } finally {
                    // Closed in finally even if store throws; that exception then reaches the
                    // outer catch and the method returns null.
                    trace.close();
                }
            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            crashFileName = null;
        }

        return crashFileName;
    }

	/**
	 * Runs before the new file is written, so up to five .cr files can exist afterwards.
	 */
	private void trimOldLogs() {
		int checkoutCount = 4;

		File[] oldLogs = listCrashFiles(context,
				DirectoryManager.getAppLogPath(), ".cr");

		if (oldLogs != null && oldLogs.length != 0
				&& oldLogs.length > checkoutCount) {
			// With 7 files, needDelete is 3. After sorting with CrashFileComparator, entries 0 to
			// 2 are deleted and 4 remain.
			int needDelete = oldLogs.length - checkoutCount;
			// 排序，删除之前的crash日志
			Arrays.sort(oldLogs, new CrashFileComparator(this));
			for (int index = 0; index < needDelete; index++) {
				if (oldLogs[index].isFile()) {
					oldLogs[index].delete();
				}
			}
		}
	}
    /**
     * Does nothing when offline, on a mobile network, or while an upload thread is already
     * running.
     */
    public static void sendCrashLog(Context context) {
        LogUtils.error("发送crash log开始！！！！！！！");
        startUploadThread(context);
    }

    /**
     * Handles at most min(length, 4) files in listing order. Each one gets an upload attempt and
     * is deleted whatever the result. With 6 files, 4 are handled and 2 stay for a later call.
     */
    static void uploadCrashFiles(Context context, String platform, String dirPath, String ext) {
        try {
            int MAX_COUNT = 4;
            File[] crFiles = listCrashFiles(context, dirPath, ext);
            if (crFiles != null && crFiles.length > 0) {
                LogUtils.error("crFiles.length::" + crFiles.length);
                int flag = 0;
                int count = crFiles.length < MAX_COUNT ? crFiles.length
                        : MAX_COUNT;
                for (File file : crFiles) {
                    uploadIfOnline(context, file, platform);
                    file.delete();
                    LogUtils.error("发送crash log结束！！！！！！！");
                    if (++flag >= count) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.error(ex.toString(), ex);
        }
    }

    /**
     * Any exception from postCrashFile is logged and reported as false.
     */
    private static boolean uploadCrashFile(Context context, File crFile,
            String platform) {
        boolean result = false;
        try {
            result = postCrashFile(context, crFile, platform);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return result ? true : result;
    }

    /**
     * context is not used. File.listFiles returns null when the path is not a readable directory,
     * which every caller checks.
     */
    private static File[] listCrashFiles(Context context, String path,
            String ext) {
        File dir = new File(path);
        return dir.listFiles(new ExtensionFileFilter(ext));
    }

    private static void startUploadThread(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)
                && NetworkUtils.isMobileNetwork(context) == false
                && uploadThread == null) {
            uploadThread = new CrashUploadThread(context);
            uploadThread.start();
        }
    }

    /**
     * Builds the upload form: device fields first, then the fields read from the saved properties
     * file. sv and cv both carry the app version name. If reading the file fails, the error fields
     * are left out, but mac, issave and memo are still added and the upload is still attempted.
     */
    private static boolean postCrashFile(Context context, File infoFile,
            String platform) {
        Bundle bundleInfo = new Bundle();
        bundleInfo.putString("ver", "1");
        bundleInfo.putString("platform", platform);
        bundleInfo.putString("deviceid", DeviceInfo.getIMEI(context));
        bundleInfo.putString("osv", Build.VERSION.RELEASE);
        try {
            bundleInfo.putString("devicetype", URLEncoder.encode(Build.MODEL, "UTF-8"));
            bundleInfo.putString("sv",
                    URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            bundleInfo.putString("cv",
                    URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            bundleInfo.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));

            Properties prop = new Properties();
            FileInputStream finput = new FileInputStream(infoFile);
            try {
                prop.load(finput);
            } finally {
                finput.close();
            }
            // A key missing from the file is sent as "".
            bundleInfo.putString("reason", prop.get("reason") == null ? ""
                    : prop.get("reason").toString());
            bundleInfo.putString("errorcode", prop.get("error_code") == null ? ""
                    : prop.get("error_code").toString());
            bundleInfo.putString("cmo", prop.get("error_module") == null ? ""
                    : prop.get("error_module").toString());
            bundleInfo.putString("csc", prop.get("error_module") == null ? ""
                    : prop.get("shift_num").toString());

        } catch (Exception e) {
            LogUtils.error("johndoe " + e);
        }
        
        bundleInfo.putString("mac", NetworkUtils.getMacAddressPure(context));
        bundleInfo.putString("issave", "0");
        bundleInfo.putString("memo", "");

        return LogUploader.uploadIfNeeded(bundleInfo, infoFile);
    }

    /**
     * Adds versionName ("not set" when null) and versionCode. Then, through reflection, adds every
     * field declared on Build; a field that can't be read is logged and skipped.
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                crashInfo.put("versionName",
                        pi.versionName == null ? "not set" : pi.versionName);
                crashInfo.put("versionCode", pi.versionCode + "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString(), e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) reads a static field; a non-static field throws here and is caught per
                // field.
                crashInfo.put(field.getName(), field.get(null) + "");
                LogUtils.error(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }

    /**
     * The previous default handler is saved before being replaced so it can still be called.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 异常处理
        if (handleException(ex) == false && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
