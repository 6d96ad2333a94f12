/*
 * Runs a throttled download speed test over Wi-Fi and reports the result through a callback as a
 * log file. startTest checks the conditions, records the start time, gets a URL from
 * SpeedTestUrlFetcher, then measures that URL and the stored play IP in turn; writeLog stores the
 * JSON results in the cache directory, and the presence of that file decides success. All of this
 * blocks the calling thread, so it must stay off Android's main thread, where network access is
 * refused.
 */
package com.zalnera.androidphone.ui.speedtest;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SpeedTester {
	public final static String SPEED_DIR = DirectoryManager.ROOT_DIR + ".speedtest/";
	private static SpeedTester instance = null;
	private Context appContext;

	/**
	 * Minimum gap between tests: 2 × 60 × 1000 = 120,000 ms, which is two minutes.
	 */
	private static long INTERVAL_MS = 2 * 60 * 1000;
	/**
	 * 10,000 ms, passed to the connection and also used to stop reading and to cap totalTime at 10
	 * seconds.
	 */
	private static long TIMEOUT_MS = 10 * 1000;

	private SpeedTester(Context context) {
		this.appContext = context;
	}

	/**
	 * Keeps only the application context, so the singleton does not hold an Activity; later
	 * callers' contexts are ignored.
	 */
	public static SpeedTester getInstance(Context context) {
		if (SpeedTester.instance == null) {
			synchronized (SpeedTester.class) {
				if (SpeedTester.instance == null) {
					SpeedTester.instance = new SpeedTester(context.getApplicationContext());
				}
			}
		}
		return SpeedTester.instance;
	}

	private String getLogFilePath() {
		return this.appContext.getCacheDir() + "/speedtest.log";
	}

	private String measureSpeed(String url) {
		InputStream is = null;
		FileOutputStream os = null;
		// Wi-Fi is checked before and during the download, and an empty return means no
		// measurement was taken.
		if (!NetworkUtils.isWifiNetwork(this.appContext)) {
			return "";
		}
		try {
			url += "";
			LogUtils.debug("july08:speed_test_url:" + url);
			File parentDir = new File(SpeedTester.SPEED_DIR);
			if (!parentDir.isDirectory()) {
				parentDir.mkdir();
			}
			File speedFile = new File(SpeedTester.SPEED_DIR + "");
			if (speedFile.exists()) {
				speedFile.delete();
			}
			long startTime = SystemClock.elapsedRealtime();
			HttpURLConnection connection = HttpUtils.openConnection(new URL(url), false, null,
					(int) TIMEOUT_MS);
			is = connection.getInputStream();
			os = new FileOutputStream(speedFile);
			byte[] buf = new byte[1024];
			int c = -1;
			// Time and Wi-Fi are checked after each read of up to 1,024 bytes, so one slow read
			// can overrun the limit, and the chunk read just before a break is not written.
			while ((c = is.read(buf)) != -1) {
				long cost = SystemClock.elapsedRealtime() - startTime;
				if (cost > TIMEOUT_MS
						|| !NetworkUtils.isWifiNetwork(this.appContext)) {
					break;
				}
				os.write(buf, 0, c);
			}
			os.flush();
			long fileSize = speedFile.length();
			// Whole seconds, capped at 10. For example, 5,242,880 bytes in 3,700 ms gives
			// totalTime 3 and downloadSpeed 1,747,626 bytes per second.
			long totalTime = Math.min((SystemClock.elapsedRealtime() - startTime) / 1000, TIMEOUT_MS / 1000);

			SpeedTestResult result = new SpeedTestResult();
			result.fileSize = fileSize;
			result.totalTime = totalTime;
			result.url = url;
			result.serverIp = url;
			result.httpStatus = connection.getResponseCode();
			result.localIp = NetworkUtils.getLocalIpAddress();
			// downloads finishing within one second count as one second
			result.downloadSpeed = totalTime > 0 ? fileSize / totalTime : fileSize;
			result.version = PackageUtils.getVersionName(this.appContext);
			result.dateTime = DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
			
			// The file is needed only for its size; if an exception skips this delete, the next
			// measurement removes the leftover before it starts.
			speedFile.delete();
			return result.toString();
		} catch (Exception e) {
			LogUtils.error("" + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtils.error("" + e);
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					LogUtils.error("" + e);
				}
			}
		}
		return "";
	}

	private void writeLog(String url_speed, String ip_speed) {
		try {
			if (!TextUtils.isEmpty(url_speed) || !TextUtils.isEmpty(ip_speed)) {
				String result = "";
				if (TextUtils.isEmpty(url_speed)) {
					result += ip_speed + "]";
				} else if (TextUtils.isEmpty(ip_speed)) {
					result += url_speed + "]";
				} else {
					result += url_speed + "," + ip_speed + "]";
				}
				// Opened without append, so each run replaces the log; when both results are empty
				// nothing is written and startTest reports failure.
				FileOutputStream os = new FileOutputStream(
						new File(this.getLogFilePath()));
				OutputStreamWriter writer = new OutputStreamWriter(os, "utf-8");
				writer.write(result);
				writer.write("\n");
				writer.flush();
				writer.close();
				LogUtils.debug("july08:speed_" + result);
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	private boolean canStartTest(Context context) {
		// Example: a last test at 1,000,000 ms and a current time of 1,100,000 ms give 100,000,
		// which is not above 120,000, so no test starts.
		return NetworkUtils.isWifiNetwork(context)
				&& SpeedTestPrefs.getVideoId(context) != 0
				&& SystemClock.elapsedRealtime()
						- SpeedTestPrefs.getSpeedTime(context) > INTERVAL_MS;
	}

	public void startTest(SpeedTestCallback callback) {
		if (!this.canStartTest(this.appContext)) {
			if (callback != null) {
				callback.onSpeedTestFinished(false, null);
			}
			return;
		}

		String url = "";
		String ip = "";
		try {
			// Recorded before measuring, so a failed or empty run still starts the two-minute
			// wait.
			SpeedTestPrefs
					.setSpeedTime(this.appContext, SystemClock.elapsedRealtime());
			File logFile = new File(this.getLogFilePath());
			// Removing the previous log keeps a stale file from being reported as this run's
			// success.
			if (logFile.exists()) {
				logFile.delete();
			}
			String speed_test_url = SpeedTestUrlFetcher
					.fetchSpeedTestUrl(this.appContext);
			if (!TextUtils.isEmpty(speed_test_url)) {
				url = this.measureSpeed(speed_test_url);
			}
			String play_ip = SpeedTestPrefs.getPlayIp(this.appContext);
			if (!TextUtils.isEmpty(play_ip)) {
				ip = this.measureSpeed(play_ip);
			}
			this.writeLog(url, ip);
			if (logFile != null && logFile.exists() && logFile.length() > 0) {
				if (callback != null) {
					callback.onSpeedTestFinished(true, logFile);
				}
			} else if (callback != null) {
				callback.onSpeedTestFinished(false, null);
			}
		} catch (Exception e) {
			// An exception here is only logged, and the callback is then never called.
			LogUtils.error("" + e);
		}
	}
}
