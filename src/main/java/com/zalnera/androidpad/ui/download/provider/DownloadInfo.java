package com.zalnera.androidpad.ui.download.provider;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One row of the download table as the pad screens see it, or one entry of a remote device's or
 * a transfer's download list. control/status/state all hold the row's control value (0 waiting,
 * 1 running, 2 paused, 3 finished, 4 failed, 5 deleted, 6 pausing).
 */
public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public int _id;
	/** The video the task downloads (playlink id). */
	public long taskId;

	public String uri;
	public String hint;
	public String filePath;
	public String path;
	public String mimeType;
	public String title;

	public int control;
	public int status;
	public int state;

	public String cookies;
	public String userAgent;
	public String referer;
	public String etag;

	public long totalBytes;
	public long currentBytes;
	public long speedBytes;
	public long totalTime;

	public int ft;
	public String videoBitrate;
	public long playlinkId;
	public long videoId;
	public String videoTitle;
	public String videoName;

	public int channelVid;
	public long channelId;
	public String channelName;
	public String channelType;
	public String channelVt;
	public String channelPlaycode;
	public String imageUrl;

	public String appSid;
	public String appLink;
	public String appFinishReport;
	public String packageName;
	public int allow3g;

	public String virtualWebUrl;
	public String virtualSiteId;
	public String virtualExtId;
	public String virtualContentType;

	public String uuid;
	public String transportId;
	public String locationCode;

	/** The running transfer of this row, null while none runs. */
	public transient DownloadTask task;

	/**
	 * Only waiting or running rows download, and only on a network that is up and not roaming.
	 */
	public boolean isReadyToDownload(boolean isNetworkAvailable, boolean isNetworkRoaming) {
		if (control != 0 && control != 1) {
			return false;
		}
		return isNetworkAvailable && !isNetworkRoaming;
	}

	/** Sets the control value under all the names the screens read it by. */
	public void setControl(int control) {
		this.control = control;
		this.status = control;
		this.state = control;
	}

	/** Reads the current row of a download table cursor; columns the cursor lacks stay unset. */
	public static DownloadInfo fromCursor(Cursor cursor) {
		DownloadInfo info = new DownloadInfo();
		info.id = getInt(cursor, "_id");
		info._id = info.id;
		info.uri = getString(cursor, "uri");
		info.hint = getString(cursor, "hint");
		info.filePath = getString(cursor, "_data");
		info.path = info.filePath;
		info.mimeType = getString(cursor, "mimetype");
		info.title = getString(cursor, "title");
		info.setControl(getInt(cursor, "control"));
		info.cookies = getString(cursor, "cookiedata");
		info.userAgent = getString(cursor, "useragent");
		info.referer = getString(cursor, "referer");
		info.etag = getString(cursor, "etag");
		info.totalBytes = getLong(cursor, "total_bytes");
		info.currentBytes = getLong(cursor, "current_bytes");
		info.speedBytes = getLong(cursor, "download_speed");
		info.totalTime = getLong(cursor, "total_time");
		info.ft = getInt(cursor, "ft");
		info.videoBitrate = getString(cursor, "video_bitrate");
		info.playlinkId = getLong(cursor, "playlink_id");
		info.videoId = info.playlinkId;
		info.taskId = info.playlinkId;
		info.videoTitle = getString(cursor, "video_title");
		info.videoName = info.videoTitle;
		info.channelVid = getInt(cursor, "channel_vid");
		info.channelId = info.channelVid;
		info.channelName = getString(cursor, "channel_name");
		info.channelType = getString(cursor, "channel_type");
		info.channelVt = getString(cursor, "channel_vt");
		info.channelPlaycode = getString(cursor, "channel_playcode");
		info.imageUrl = getString(cursor, "channel_imgurl");
		info.appSid = getString(cursor, "app_sid");
		info.appLink = getString(cursor, "app_link");
		info.appFinishReport = getString(cursor, "app_finish_report");
		info.packageName = getString(cursor, "app_package");
		info.allow3g = getInt(cursor, "allow_3g");
		info.virtualWebUrl = getString(cursor, "virtual_weburl");
		info.virtualSiteId = getString(cursor, "virtual_siteid");
		info.virtualExtId = getString(cursor, "virtual_extid");
		info.virtualContentType = getString(cursor, "virtual_contenttype");
		info.uuid = getString(cursor, "uuid");
		info.locationCode = getString(cursor, "location_code");
		return info;
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? null : cursor.getString(index);
	}

	private static int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? 0 : cursor.getInt(index);
	}

	private static long getLong(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index == -1 ? 0 : cursor.getLong(index);
	}
}
