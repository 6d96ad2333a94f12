package com.zalnera.android.data.database;

import android.provider.BaseColumns;

/**
 * Column names and constant values for the downloads table; the class only holds constants. The
 * column strings are the stored schema names. Changing one leaves existing databases with the old
 * column, because neither createTable nor onUpgrade renames columns.
 */
public final class Downloads implements BaseColumns {

	private Downloads() {
	}

	public static final String COLUMN_URI = "uri";
	/**
	 * データ
	 */
	public static final String DATA = "_data";

	/**
	 * mimeType
	 */
	public static final String COLUMN_MIME_TYPE = "mimetype";

	public static final String TYPE_APP = "app";

	/**
	 * visibility
	 */
	public static final String COLUMN_VISIBILITY = "visibility";
	/**
	 * COLUMN_LAST_MODIFICATION
	 */
	public static final String COLUMN_LAST_MODIFICATION = "lastmod";

	/**
	 * 状态
	 */
	public static final String COLUMN_STATUS = "status";

	/**
	 * <P>
	 * Type: BOOLEAN
	 * </P>
	 */
	public static final String MEDIA_SCANNED = "scanned";

	/**
	 * The number of times that the download manager has failed to resume the
	 * download, due to a network failure, since the last time that the download
	 * manager successfully connected to the server.
	 */
	public static final String FAILED_CONNECTIONS = "numfailed";

	/**
	 * 资源类型
	 */
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_GAME = "game";
	public static final String TYPE_LOCAL = "local";

	public static final String COLUMN_NOTIFICATION_CLASS = "notificationclass";

	public static final String COLUMN_USER_AGENT = "useragent";

	public static final String COLUMN_REFERER = "referer";

	public static final String COLUMN_DESCRIPTION = "description";
	/**
	 * updateDataPath filters on this column by its literal name.
	 */
	public static final String COLUMN_CURRENT_BYTES = "current_bytes";
	public static final String UID = "uid";
	public static final String COLUMN_DOWNLOAD_SPEED = "download_speed";
	public static final String COLUMN_OTHER_UID = "otheruid";
	public static final String COLUMN_TITLE = "title";

	public static final String COLUMN_VIDEO_COUNT = "video_count";

	public static final String COLUMN_DESTINATION = "destination";

	/**
	 * Holds CONTROL_* values. The listing queries in DownloadDatabaseHelper return only rows with
	 * CONTROL_STOP.
	 */
	public static final String COLUMN_CONTROL = "control";
	public static final String COLUMN_LAST_CONTROL = "last_control";

	/**
	 * Declared INTEGER, while queries bind vid as text. SQLite converts numeric text before it
	 * compares.
	 */
	public static final String COLUMN_CHANNEL_VID = "channel_vid";
	public static final String COLUMN_CHANNEL_IMGURL = "channel_imgurl";

	public static final String COLUMN_CHANNEL_ACT = "channel_act";

	public static final String COLUMN_CHANNEL_MARK = "channel_mark";

	public static final String COLUMN_CHANNEL_DURATION = "channel_duration";

	/**
	 * 播放时长
	 */
	public static final String COLUMN_VIDEO_DURATION = "video_duration";

	/**
	 * getTotalSizeByVid sums this column.
	 */
	public static final String COLUMN_TOTAL_BYTES = "total_bytes";
	public static final String COLUMN_CHANNEL_PLAYCODE = "channel_playcode";
	public static final String COLUMN_TOTAL_TIME = "total_time";

	public static final String COLUMN_CHANNEL_TYPE = "channel_type";
	public static final String COLUMN_CHANNEL_NAME = "channel_name";
	/**
	 * The constant name differs from the stored column name "playlink_id". SQL uses the string.
	 */
	public static final String COLUMN_VIDEO_ID = "playlink_id";

	/*
	 * 清晰度
	 */
	public static final String COLUMN_FT = "ft";

	public static final String COLUMN_VIDEO_TITLE = "video_title";
	public static final String COLUMN_VIDEO_SLOTURL = "video_sloturl";
	public static final String COLUMN_CHANNEL_VT = "channel_vt";
	public static final String COLUMN_VIDEO_BITRATE = "video_bitrate";

	public static final String COLUMN_COOKIE_DATA = "cookiedata";

	/**
	 * 是否允许3g下运行
	 */
	public static final String COLUMN_ALLOW_3G = "allow_3g";

	/**
	 * 已经装载到 SD 卡
	 */
	public static final int DESTINATION_EXTERNAL = 0;

	// to cache folder
	public static final int DESTINATION_CACHE_PARTITION = 1;
	// private allocation for applications, which will be purged on uninstalled
	public static final int DESTINATION_CACHE_PARTITION_PURGEABLE = 2;
	// share cache for including nor roaming case, which will be purged on
	// exhausted.
	public static final int DESTINATION_CACHE_PARTITION_NOROAMING = 3;

	/*************************** App ***************************************/
	public static final String COLUMN_APP_SID = "app_sid";
	/**
	 * The columns from here to COLUMN_APP_PACKAGE are added by the 617 upgrade step.
	 */
	public static final String COLUMN_APP_LINK = "app_link";
	public static final String COLUMN_APP_ICON = "app_icon";
	public static final String COLUMN_APP_START_REPORT = "app_start_report";
	public static final String COLUMN_APP_FINISH_REPORT = "app_finish_report";
	public static final String COLUMN_APP_PACKAGE = "app_package";
	/**
	 * Stored under the column name "entity".
	 */
	public static final String COLUMN_APP_DATA = "entity";

	/**************************************************************************/

	/**
	 * AV 新加入的常量
	 */

	public static final String COLUMN_VIRTUAL_WEBURL = "virtual_weburl";
	/**
	 * These columns are added by the 619 upgrade step, COLUMN_UUID at 620 and COLUMN_LOCATION_CODE
	 * at 626.
	 */
	public static final String COLUMN_VIRTUAL_SITEID = "virtual_siteid";
	public static final String COLUMN_VIRTUAL_EXTID = "virtual_extid";
	public static final String COLUMN_VIRTUAL_CONTENTTYPE = "virtual_contenttype";
	public static final String COLUMN_APP_INSTALL = "app_install";
	public static final String COLUMN_APP_INSTALLSUC = "app_installsuc";
	public static final String COLUMN_UUID = "uuid";

	public static final String COLUMN_LOCATION_CODE = "location_code";
	public static final String LOCATION_CODE_KEY = "pass_args_to_intent_key_for_location_code";

	/*************************************************************************/

	/*****************************NO_INTEGRITY******************** ***************/
	/**
	 * Exists if the requester hasn't given us specific permission to access the
	 * downloaded files without warning.
	 * <P>
	 * Type: BOOLEAN
	 * </P>
	 */
	public static final String COLUMN_NO_INTEGRITY = "no_integrity";

	/*************************************************************************/

	public static final String COLUMN_FILE_NAME_HINT = "hint";
	/*************************************************************************/

	public static final String COLUMN_READ = "read";

	/**
	 * The 638 upgrade step spells "video_date" literally, and the 637 step spells "read"
	 * literally. Renaming either constant splits new and upgraded databases.
	 */
	public static final String COLUMN_VIDEO_DATE = "video_date";

	/**
	 * CONTROL_WAIT (0) is the column default in createTable. updateDataPath excludes the literal
	 * 1, so that filter does not follow CONTROL_RUN if it changes.
	 */
	public static final int CONTROL_UNEXISTED = -1;
	/*************************************************************************/
	public static final int CONTROL_RUN = 1;// 动行
	/*************************************************************************/
	public static final int CONTROL_PAUSED = 2;
	/*************************************************************************/

	public static final int CONTROL_STOP = 3;
	public static final int CONTROL_ERROR = 4;
	/*************************************************************************/
	public static final int CONTROL_DELETE = 5;
	/*************************************************************************/
	public static final int CONTROL_PAUSING = 6;
	/*************************************************************************/
	public static final int CONTROL_WAIT = 0;
	/**
	 * Values for the visibility column, which createTable declares with no default.
	 */
	public static final int VISIBILITY_VISIBLE = 0;
	/*************************************************************************/
	public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
	/*************************************************************************/

	/**
	 * 下载完成控制UI不显示
	 */
	public static final int VISIBILITY_HIDDEN = 2;

	/*************************************************************************/

	public static final int STATUS_PENDING = 190;

	/*************************************************************************/

	public static final int STATUS_RUNNING = 192;

	/*************************************************************************/

	public static final int STATUS_PENDING_PAUSED = 191;

	/*************************************************************************/
	public static final int STATUS_RUNNING_PAUSED = 193;

	/*************************************************************************/
	/**
	 * This download has successfully completed.
	 */
	public static final int STATUS_SUCCESS = 200;

	/*************************************************************************/

	/**
	 * This download was canceled
	 */
	public static final int STATUS_CANCELED = 490;
	/*************************************************************************/

	/**
	 * This download has completed with an error.
	 */
	public static final int STATUS_UNKNOWN_ERROR = 491;

	/*************************************************************************/
	/**
	 * This download couldn't be completed because of a storage issue.
	 * Typically, that's because the filesystem is missing or full.
	 */
	public static final int STATUS_FILE_ERROR = 492;

	/**
	 * This download couldn't be completed because of an HTTP redirect response
	 * that the download manager couldn't handle.
	 */
	public static final int STATUS_UNHANDLED_REDIRECT = 493;

	/*************************************************************************/
	/**
	 * This download couldn't be completed because of an unspecified unhandled
	 * HTTP code.
	 */
	public static final int STATUS_UNHANDLED_HTTP_CODE = 494;

	/**
	 * This download couldn't be completed because of an error receiving or
	 * processing data at the HTTP level.
	 */
	public static final int STATUS_HTTP_DATA_ERROR = 495;
	/*************************************************************************/

	public static final String COLUMN_NOTIFICATION_EXTRAS = "notificationextras";

	/*************************************************************************/
	public static final int STATUS_BAD_REQUEST = 400;

	/**
	 * The server did not recognize one of our headers.
	 */
	public static final int STATUS_NOT_ACCEPTABLE = 406;

	/**
	 * In HTTP/1.1, a non-chunked response must have a Content-Length header.
	 */
	public static final int STATUS_LENGTH_REQUIRED = 411;

	/*************************************************************************/
	public static final int STATUS_PRECONDITION_FAILED = 412;

	/*************************************************************************/
	/**
	 * Some error occurred because there were too many redirects.
	 */
	public static final int STATUS_TOO_MANY_REDIRECTS = 497;

	/*************************************************************************/
	public static final int STATUS_SERVICE_UNAVAILABLE = 503;

	/*************************************************************************/
	/**
	 * an exception.
	 */
	public static final int STATUS_HTTP_EXCEPTION = 496;

	/*************************************************************************/

	public static final String RETRY_AFTER_X_REDIRECT_COUNT = "method";

	public static final String ETAG = "etag";
	public static final String OTA_UPDATE = "otaupdate";
	/*************************************************************************/
	public static final String NO_SYSTEM_FILES = "no_system";

	public static final String PERMISSION_ACCESS = "android.permission.ACCESS_DOWNLOAD_MANAGER";
	public static final String PERMISSION_ACCESS_ADVANCED = "android.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
	public static final String PERMISSION_CACHE = "android.permission.ACCESS_CACHE_FILESYSTEM";
	public static final String PERMISSION_SEND_INTENTS = "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
	/*************************************************************************/

	public static final int REDIRECT_COUNT = 28;

	/**
	 * MIMETYPE_VIDEO, MIMETYPE_VIDEO_LOCAL and MIMETYPE_VIRTUAL, together with a null mime type,
	 * make up the video filter. Stored strings are compared exactly, so changing a value hides
	 * rows already saved with the old one.
	 */
	public static final String MIMETYPE_VIDEO = "video/mp4";
	public static final String MIMETYPE_VIDEO_LOCAL = "video/mp4-local";

	public static final String MIMETYPE_APK = "application/vnd.android.package-archive";

	public static final String MIMETYPE_SKIN = "apk/skin";

	public static final String MIMETYPE_AD = "vas_ad";
	public static final String MIMETYPE_TRANSFER_SENDER = "transfer/sender";
	public static final String MIMETYPE_TRANSFER_RECEIVER = "transfer/receiver";
	public static final String MIMETYPE_VIRTUAL = "video/virtual";
	/**
	 * Dynamic download type.
	 */
	public static final String MIMETYPE_DYNAMIC_DOWNLOAD = "dynamic/download";

	public static final int RETRY_AFTER = 268435455;

	/************************************* DMP ************************************************/

	public static final String MIMETYPE_DMP = "video/dmp";

}
