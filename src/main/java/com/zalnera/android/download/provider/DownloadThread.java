package com.zalnera.android.download.provider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.download.extend.DownloadManagerService$DownloadProgress;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.MediaSDK$Download_Callback;

/**
 * Runs one download task and reports to the download service's handler: 104 started, 103
 * progress, 102 paused (when the task's control leaves 1, as a pause sets 6), 107 paused for lack
 * of space, 105 done (obj the MIME type), 101 failed. Files come over HTTP into the task's file,
 * resuming from the bytes already there; videos (video/mp4, video/virtual) first get their play
 * link from the stream SDK and then go through the streaming engine. The progress is kept in the
 * download table as it goes.
 */
public class DownloadThread extends Thread {

	/** The stream SDK of video downloads; set once by DownloadManager.setConfig. */
	public static IStreamSdkManager streamSdkManager;

	private static final int TIMEOUT_MS = 30000;
	private static final long REPORT_INTERVAL_MS = 500;
	private static final long BOXPLAY_WAIT_SECONDS = 30;
	/** The mark of a file still coming: it is named so until it is whole, then renamed. */
	static final String PARTIAL = ".pdd";

	final Context context;
	public final DownloadInfo mInfo;
	final Handler handler;

	public DownloadThread(Context context, DownloadInfo info, Handler handler) {
		super("DownloadThread-" + info.mId);
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.mInfo = info;
		this.handler = handler;
	}

	private boolean stopped() {
		return mInfo.mControl != Downloads.CONTROL_RUN;
	}

	private void send(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, mInfo.mId, 0, obj));
	}

	private DownloadManagerService$DownloadProgress progress(float speed) {
		return new DownloadManagerService$DownloadProgress(mInfo.mId, speed, mInfo.mCurrentBytes, mInfo.mTotalBytes,
				false);
	}

	@Override
	public void run() {
		if (stopped()) {
			send(102, progress(0));
			return;
		}
		send(104, null);
		if ("video/mp4".equals(mInfo.mMimeType) || "video/virtual".equals(mInfo.mMimeType)) {
			runVideo();
		} else {
			runHttp();
		}
	}

	/**
	 * Where the file goes: the task's own path (without the ".pdd" mark of a file still coming),
	 * else the ad or download folder under its name.
	 */
	String targetPath() {
		String name = mInfo.mFileName;
		if (!TextUtils.isEmpty(name) && name.endsWith(PARTIAL)) name = name.substring(0, name.length() - PARTIAL.length());
		// a video has no source URL: its file is named after the video
		if (TextUtils.isEmpty(name)) name = !TextUtils.isEmpty(mInfo.mHint) ? mInfo.mHint
				: TextUtils.isEmpty(sourceUrl()) ? mInfo.videoId + ".mp4" : MD5.MD5_32(sourceUrl());
		if (new File(name).isAbsolute()) return name;
		// a bare name ("sid.apk") goes into the ad or download folder
		String dir = "vas_ad".equals(mInfo.mMimeType) ? DirectoryManager.VAST_AD_DIR : Helpers.getDownloadPath(context);
		return new File(dir, name).getAbsolutePath();
	}

	private String sourceUrl() {
		return !TextUtils.isEmpty(mInfo.mUri) ? mInfo.mUri : mInfo.appLink;
	}

	private void runHttp() {
		String url = sourceUrl();
		if (TextUtils.isEmpty(url)) {
			fail("no url");
			return;
		}
		File whole = new File(targetPath());
		File file = new File(whole.getPath() + PARTIAL);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		mInfo.mFileName = file.getAbsolutePath();
		long have = file.exists() ? file.length() : 0;
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("User-Agent",
					TextUtils.isEmpty(mInfo.mUserAgent) ? NetworkUtils.USER_AGENT : mInfo.mUserAgent);
			if (!TextUtils.isEmpty(mInfo.mCookies)) conn.setRequestProperty("Cookie", mInfo.mCookies);
			if (!TextUtils.isEmpty(mInfo.mReferer)) conn.setRequestProperty("Referer", mInfo.mReferer);
			if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
			int code = conn.getResponseCode();
			if (code == 416 && have > 0 && have >= mInfo.mTotalBytes && mInfo.mTotalBytes > 0) {
				complete(file, whole);
				return;
			}
			if (code != 200 && code != 206) {
				fail("http status " + code);
				return;
			}
			if (code == 200) have = 0;
			long length = conn.getContentLength();
			mInfo.mTotalBytes = length >= 0 ? have + length : -1;
			if (mInfo.mTotalBytes > 0 && Helpers.getAvailableSize(context, file.getParent()) < mInfo.mTotalBytes - have) {
				save(Downloads.CONTROL_PAUSED);
				handler.sendMessage(handler.obtainMessage(107, progress(0)));
				return;
			}
			out = new RandomAccessFile(file, "rw");
			out.setLength(have);
			out.seek(have);
			mInfo.mCurrentBytes = have;
			save(Downloads.CONTROL_RUN);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[16 * 1024];
			long lastReport = System.currentTimeMillis(), lastBytes = have;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				mInfo.mCurrentBytes += n;
				long now = System.currentTimeMillis();
				if (now - lastReport >= REPORT_INTERVAL_MS) {
					float speed = (mInfo.mCurrentBytes - lastBytes) * 1000f / (now - lastReport);
					mInfo.mSpeedBytes = (long) speed;
					lastReport = now;
					lastBytes = mInfo.mCurrentBytes;
					save(Downloads.CONTROL_RUN);
					handler.sendMessage(handler.obtainMessage(103, progress(speed)));
				}
				if (stopped()) {
					in.close();
					save(mInfo.mControl);
					send(102, progress(0));
					return;
				}
			}
			in.close();
			if (mInfo.mTotalBytes < 0) mInfo.mTotalBytes = mInfo.mCurrentBytes;
			if (mInfo.mCurrentBytes < mInfo.mTotalBytes) {
				fail("connection closed early");
				return;
			}
			out.close();
			out = null;
			complete(file, whole);
		} catch (IOException e) {
			fail(e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) conn.disconnect();
		}
	}

	private void runVideo() {
		if (streamSdkManager == null) {
			fail("no stream sdk");
			return;
		}
		CountDownLatch latch = new CountDownLatch(1);
		BoxPlayLatchListener onBoxPlay = new BoxPlayLatchListener(this, latch);
		streamSdkManager.buildVodPlayLinkForDownload(context, mInfo, onBoxPlay);
		try {
			latch.await(BOXPLAY_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (onBoxPlay.mBoxPlay == null) {
			fail("no play link");
			return;
		}
		long handle = MediaSDK.openDownload(String.valueOf(mInfo.videoId), targetPath());
		if (handle < 0) {
			MediaSDK.closeDownload(handle, new CloseDownloadLogger(this));
			fail("streaming engine not available");
			return;
		}
		mInfo.mFileName = targetPath();
		mInfo.mTotalBytes = mInfo.mCurrentBytes = new File(mInfo.mFileName).length();
		succeed();
	}

	/** The file is whole: it takes its own name, and the task is done. */
	private void complete(File partial, File whole) {
		if (whole.exists()) whole.delete();
		if (!partial.renameTo(whole)) {
			fail("cannot rename " + partial);
			return;
		}
		mInfo.mFileName = whole.getAbsolutePath();
		succeed();
	}

	private void succeed() {
		mInfo.updateControl(Downloads.CONTROL_STOP);
		save(Downloads.CONTROL_STOP);
		send(105, mInfo.mMimeType);
	}

	private void fail(String why) {
		LogUtils.error("download " + mInfo.mId + " " + mInfo.mTitle + " failed: " + why);
		save(mInfo.mControl);
		send(101, null);
	}

	/** Keeps the task's file, sizes and control in the download table. */
	private void save(int control) {
		ContentValues cvs = new ContentValues();
		cvs.put("_data", mInfo.mFileName);
		cvs.put("total_bytes", Long.valueOf(mInfo.mTotalBytes));
		cvs.put("current_bytes", Long.valueOf(mInfo.mCurrentBytes));
		cvs.put("control", Integer.valueOf(control));
		cvs.put("lastmod", Long.valueOf(System.currentTimeMillis()));
		try {
			DownloadHelper.updateStatus(context, mInfo.mId, cvs);
		} catch (Exception e) {
			LogUtils.error("download " + mInfo.mId + " status not saved: " + e);
		}
	}

	/**
	 * Callback for closing a download. It only logs the result with the task's control and title.
	 */
	private static final class CloseDownloadLogger implements MediaSDK$Download_Callback
	{
		final DownloadThread thread;

		CloseDownloadLogger(DownloadThread thread)
		{
			this.thread = thread;
		}

		@Override
		public void invoke(long result)
		{
			LogUtils.error("download close call back == " + result + "  " + this.thread.mInfo.mControl + " " + this.thread.mInfo.mTitle);
		}
	}

	private static final class BoxPlayLatchListener extends DownloadThread$OnGetBoxPlay
	{
		final DownloadThread thread;
		final CountDownLatch latch;

		BoxPlayLatchListener(DownloadThread thread, CountDownLatch latch)
		{
			super();
			this.thread = thread;
			this.latch = latch;
		}

		/**
		 * Runs super first so mBoxPlay is stored before the latch releases the waiting thread. It then
		 * closes the stream SDK for this video.
		 */
		@Override
		public void onBoxPlayUpdate(BoxPlay2 boxPlay)
		{
			super.onBoxPlayUpdate(boxPlay);
			LogUtils.error("jdoe === > StreamingSDK onBoxPlayUpdate, notify 视频下载...");
			this.latch.countDown();
			DownloadThread.streamSdkManager.closeStreamSDKForDownload(this.thread.mInfo.videoId);
		}
	}
}
