package com.zalnera.androidpad.ui.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: the record the download screens and the player are handed, and, when made by
 * DownloadService for a row, the transfer of that row's uri into its file. The transfer resumes
 * after the bytes already on disk, writes its progress to the row about twice a second and stops
 * as soon as the row leaves the running state (6 pausing becomes 2 paused). It ends the row in
 * 3 when the file is complete and in 4 on an error.
 */
public class DownloadTask implements Runnable, Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int mId;
	public int status;
	public int state;
	public int control;
	public int mControl;

	public String title;
	public String path;
	public String filePath;
	public String mimeType;
	public String imageUrl;
	public String channelName;
	public String channelImageUrl;
	public String videoName;
	public String videoFormat;
	public String episode;

	public long vid;
	public long cid;
	public long sid;
	public long videoId;
	public long episodeId;
	public long channelId;
	public int type;
	public String videoType;

	public long totalSize;
	public long downloadedSize;
	public long speed;
	public long totalBytes;
	public long currentBytes;
	public long speedBytes;

	private transient Context context;
	private transient DownloadInfo info;

	public DownloadTask() {
	}

	public DownloadTask(Context service, DownloadInfo info) {
		this.context = service.getApplicationContext();
		this.info = info;
		this.id = info.id;
		this.mId = info.id;
		this.title = info.title;
		this.path = info.filePath;
		this.filePath = info.filePath;
		this.mimeType = info.mimeType;
		this.videoId = info.playlinkId;
		this.channelId = info.channelVid;
		this.channelName = info.channelName;
		this.totalBytes = info.totalBytes;
		this.totalSize = info.totalBytes;
		setControl(info.control);
	}

	private void setControl(int value) {
		control = value;
		mControl = value;
		status = value;
		state = value;
	}

	public void start() {
		new Thread(this, "DownloadTask-" + id).start();
	}

	@Override
	public void run() {
		int result = 4;
		try {
			result = transfer();
		} catch (Exception e) {
			Logger.error("download " + id + " failed: " + e, e);
		} finally {
			synchronized (info) {
				int now = info.control;
				info.task = null;
				// A pausing row becomes paused; a running row takes the transfer's result. A row
				// deleted meanwhile (5) or paused by hand keeps its state.
				if (now == 6) {
					writeControl(2);
				} else if (now == 1) {
					writeControl(result);
				}
			}
		}
	}

	/** Returns 3 when the file is complete, 1 when the row stopped running first. */
	private int transfer() throws Exception {
		if (TextUtils.isEmpty(info.uri) || TextUtils.isEmpty(info.filePath)) {
			return 4;
		}
		File file = new File(info.filePath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		long done = file.exists() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(info.uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (!TextUtils.isEmpty(info.userAgent)) {
			conn.setRequestProperty("User-Agent", info.userAgent);
		}
		if (!TextUtils.isEmpty(info.cookies)) {
			conn.setRequestProperty("Cookie", info.cookies);
		}
		if (!TextUtils.isEmpty(info.referer)) {
			conn.setRequestProperty("Referer", info.referer);
		}
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = conn.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) {
			done = 0; // the server ignored the range and sends the whole file
		} else if (code != HttpURLConnection.HTTP_PARTIAL) {
			conn.disconnect();
			return 4;
		}
		long length = conn.getContentLength();
		long total = length < 0 ? -1 : done + length;
		if (total > 0) {
			totalBytes = total;
			totalSize = total;
		}
		InputStream in = conn.getInputStream();
		RandomAccessFile out;
		try {
			out = new RandomAccessFile(file, "rw");
		} catch (Exception e) {
			in.close();
			conn.disconnect();
			throw e;
		}
		try {
			out.setLength(done);
			out.seek(done);
			byte[] buffer = new byte[16 * 1024];
			long lastWrite = SystemClock.elapsedRealtime();
			long bytesSinceWrite = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				bytesSinceWrite += n;
				long now = SystemClock.elapsedRealtime();
				if (now - lastWrite >= 500) {
					speed = bytesSinceWrite * 1000 / (now - lastWrite);
					writeProgress(done, speed);
					lastWrite = now;
					bytesSinceWrite = 0;
				}
				synchronized (info) {
					if (info.control != 1) {
						writeProgress(done, 0);
						return 1;
					}
				}
			}
		} finally {
			out.close();
			in.close();
			conn.disconnect();
		}
		writeProgress(done, 0);
		return (total < 0 || done >= total) ? 3 : 4;
	}

	private void writeProgress(long done, long bytesPerSecond) {
		currentBytes = done;
		downloadedSize = done;
		speedBytes = bytesPerSecond;
		ContentValues values = new ContentValues();
		values.put("current_bytes", done);
		values.put("download_speed", bytesPerSecond);
		if (totalBytes > 0) {
			values.put("total_bytes", totalBytes);
		}
		values.put("lastmod", System.currentTimeMillis());
		DownloadDatabaseHelper.getInstance(context).update(values, "_id == ?", new String[] { String.valueOf(id) });
	}

	private void writeControl(int value) {
		setControl(value);
		ContentValues values = new ContentValues();
		values.put("control", value);
		values.put("last_control", value);
		DownloadDatabaseHelper.getInstance(context).update(values, "_id == ?", new String[] { String.valueOf(id) });
		DownloadCountHelper.notifyChange(context, id, value);
	}
}
