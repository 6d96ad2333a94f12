/*
 * Keeps the download task table and the files behind it up to date through static helpers that
 * count, look up, insert, delete and change the state of task rows. Rows are selected by their
 * control state, mimetype, channel_type and channel_vid. Every database call goes through
 * DownloadDatabaseHelper.getInstance(context), and most methods catch exceptions, log them and
 * return a default such as 0, -1, null or 3. The only shared state is the static alert listener:
 * check hands it the mobile-network confirmation, and downloadWithCheck passes an
 * OnDownloadConfirm so a task is added either at once or only after the user confirms. A hidden
 * .downloads.index file lists local videos: saveLocal appends to it, and verifyLocal rewrites it,
 * keeping only entries whose files still exist, and then calls scanLocalFiles to record unlisted
 * .mp4 and .pfv files.
 */
package com.zalnera.android.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.config.download.control.LastControlSupport;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * DownloadHelper's own methods are all static, so callers pass a Context every time, and the only
 * state kept between calls is alertListener.
 */
public class DownloadHelper {

	/**
	 * Set by setIDownloadAlertListener and read only in check. While it is null, a mobile-network
	 * download that needs confirmation is refused without any prompt.
	 */
	private static IDownloadListener.IDownloadAlertListener alertListener = null;

	/**
	 * Matches finished rows (control 3) that are not APK packages, including rows with a null
	 * mimetype. It is shared by deleteAllDownloaded and getDownloadedNum, and the latter wraps it
	 * in parentheses before adding a channel condition.
	 */
	static String completedFilter = "control == '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive' )";

	/**
	 * 获得可暂停的下载数目
	 * @param channelVid 频道号，-1表示全部
	 */
	private static int getPausableNum(Context context, int channelVid) {
		// Counts rows with control 0 or 1. For example, channelVid 7 gives "(control == '1' OR
		// control == '0') AND channel_vid == '7'". The parentheses matter because AND binds
		// tighter than OR, so without them control 1 rows from every channel would be counted. Any
		// exception yields 0, which makes canAllPause report false.
		int size = 0;

		try {
			String selection = "";
			if (-1 != channelVid) {
				selection = "(control == '1' OR control == '0') AND channel_vid == '" + channelVid + "'";
			} else {
				selection = "control == '1' OR control == '0'";
			}
			// A null projection fetches all columns, but only the row count is read.
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, null, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 根据ID删除已完成任务的视频文件及媒体库记录
	 */
	private static void deleteFilesByID(Context context, long id){
		// Only rows with control 3 are matched, so files of unfinished tasks are never touched.
		// For each non-empty _data path it deletes the file and the MediaStore video entry with
		// the same path. The database row itself is left for the caller to delete, and exceptions
		// are swallowed without logging.
		try {
			Cursor cursor = DownloadDatabaseHelper.getInstance(context)
						.query(new String[] { "_data" }, "_id = ? AND control = ?",
						new String[] { id + "", "3" }, null);
			if(cursor != null) {
				String filepath = null;
				while (cursor.moveToNext()) {
					filepath = cursor.getString(0);
					if (!TextUtils.isEmpty(filepath)) {
						File file = new File(filepath);
						// File.delete returns false instead of throwing when the file is absent;
						// the result is ignored, so the MediaStore delete still runs.
						file.delete();
						context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " = ?", new String[] { filepath });
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获得可开始的的下载数目
	 * @param channelVid 频道号，-1表示全部
	 */
	private static int getStartableNum(Context context, int channelVid) {
		// Works like getPausableNum, but counts rows with control 2 or 4, the paused and
		// auto-paused states that startAll requeues.
		int size = 0;

		try {
			String selection = "";
			if (-1 != channelVid) {
				selection = "(control == '2' OR control == '4') AND channel_vid == '" + channelVid + "'";
			} else {
				selection = "control == '2' OR control == '4'";
			}
			
			Cursor cursor = DownloadDatabaseHelper.getInstance(context)
					.query(null, selection, null, null);
			size = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 根据频道ID删除已完成的下载文件
	 * @param channelVid 频道vid
	 */
	private static void deleteFilesByChannel(Context context, long channelVid) {
		// Deletes the files of every finished row in the channel. Unlike deleteFilesByID it leaves
		// MediaStore alone, and the channel number is concatenated into the selection text rather
		// than bound.
		try {
			Cursor cursor = DownloadDatabaseHelper.getInstance(context)
					.query(new String[] { "_data" }, "channel_vid == '"
							+ channelVid
							+ "' AND control == '3'", null, null);
			if(cursor != null) {
				while (cursor.moveToNext()) {
					String filepath = cursor.getString(0);
					if (!TextUtils.isEmpty(filepath)) {
						File file = new File(filepath);
						file.delete();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 返回所有的下载任务是否可以都暂停
	 */
	public static boolean canAllPause(Context context) {
		// Passing -1 means all channels.
		return canAllPause(context, -1);
	}

	/**
	 * 返回当前频道正在进行的下载任务是否可以都暂停
	 * @param channelVid 频道号
	 */
	public static boolean canAllPause(Context context, int channelVid) {
		// Returns true as soon as a single task is pausable, not only when every task is.
		return getPausableNum(context, channelVid)>0;
	}
	
	/**
	 * 返回当前频道的下载任务是否可以都开始
	 * @param channelVid 频道号
	 */
	public static boolean canAllStart(Context context, int channelVid) {
		return getStartableNum(context, channelVid)>0;
	}
	
	/**
	 * 取消下载，已完成的任务不取消
	 * @param downloadId 下载ID
	 */
	public static void cancelDownload(Context context, long downloadId) {
		// Negative ids are ignored. Only the database row is removed, so a partial file on disk is
		// not deleted here.
		if (downloadId >= 0) {
			int control = getDownloadControl(context, downloadId);
			// Finished tasks are only logged and their records stay.
			if(control == Downloads.CONTROL_STOP){
				LogUtils.error(downloadId + " already downloaded");
			}else{
				try {
					DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[] { downloadId + "" });
				} catch (Exception e) {
					LogUtils.error("e.getMessage:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * 根据频道号取消未完成的下载
	 */
	public static void cancelDownloadByChannel(Context context, long channelVid) {
		// Removes every unfinished row of the channel in one statement; finished rows (control 3)
		// and all files stay.
		if (channelVid >= 0) {
			try {
				DownloadDatabaseHelper.getInstance(context).delete("channel_vid == '" + channelVid + "' AND control != '3'", null);
			} catch (Exception e) {
				LogUtils.error("e.getMessage:" + e.getMessage());
			}
		}
	}

	/**
	 * Runs its checks in order: directory available, directory not full, network present, then
	 * mobile network. It returns true only when the first three pass and either mobileNetHint is
	 * false or the device is not on mobile data. With Wi-Fi and a usable directory it returns
	 * true; on mobile data with mobileNetHint set it returns false and passes l, l2 and show to
	 * the alert listener. hint false suppresses both the toasts and the alert.
	 */
	public static boolean check(Context context, boolean hint, boolean mobileNetHint, DialogInterface.OnClickListener l, DialogInterface.OnClickListener l2, boolean show) {
		String dir = Helpers.getDownloadPath(context);
		
		if (!Helpers.isDirectoryAvailable(dir)) {
			if (hint) {
				Toast.makeText(context, "本地下载目录不存在", Toast.LENGTH_SHORT).show();
			}
		} else if (Helpers.isDirectoryFull(context, dir, 0)) {
			if (hint) {
				Toast.makeText(context, "本地下载目录容量不足", Toast.LENGTH_SHORT).show();
			}
		} else if (!NetworkUtils.isNetworkAvailable(context)) {
			if (hint) {
				Toast.makeText(context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
			}
		} else if (!mobileNetHint || !NetworkUtils.isMobileNetwork(context)) {
			return true;
		} else {
			// With no listener registered, the caller simply gets false and nothing is shown.
			if (hint && alertListener != null) {
				alertListener.onAlert(context, l, l2, show);
			}
		}
		
		return false;
	}

	/**
	 * 删除单个下载记录
	 * @return 删除的条数，出错时为-1
	 */
	public static int delete(Context context, long downloadId) {
		// Returns the number of rows removed (0 for an unknown id) or -1 on an exception. Files
		// are not deleted.
		int count = -1;

		try {
			count = DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[] { downloadId + "" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}

		return count;
	}
	
	/**
	 * 删除所有已经下载的视频
	 */
	public static int deleteAllDownloaded(Context context) {
		// Works in two phases with different selections. Files are deleted only for rows whose
		// mimetype is video/mp4-local, whatever their control, and then rows matching
		// completedFilter are removed. Returns the number of rows deleted, or 0 if the delete
		// throws.
		int count = 0;

		try {
			String selection = completedFilter;
			// The inner try lets a failure while deleting files still reach the row deletion
			// below.
			try {
				Cursor cursor = DownloadDatabaseHelper.getInstance(context)
						.query(new String[] { "_data" },
						"mimetype=?",
						new String[] { "video/mp4-local" }, null);
				while (cursor.moveToNext()) {
					String filepath = cursor.getString(0);
					if (!TextUtils.isEmpty(filepath)) {
						File file = new File(filepath);
						file.delete();
					}
				}
				cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			count = DownloadDatabaseHelper.getInstance(context).delete(selection, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return count;
	}

	/**
	 * Removes every unfinished row except APK rows whose channel_type is not 'app'. An unfinished
	 * APK with channel_type 'game' survives, while one with 'app' is deleted, as are rows with a
	 * null mimetype. No files are deleted. Returns the number of rows removed, or 0 on error.
	 */
	public static int deleteAllDownloading(Context context){
		
		int deleteCount = 0;
		
		try {			
			String selection = "control != '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive'" +
					" OR (mimetype='application/vnd.android.package-archive' AND channel_type='app')" +// APK需要区分游戏和APP
					")";
			deleteCount = DownloadDatabaseHelper.getInstance(context).delete(selection, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return deleteCount;
	}
	
	/**
	 * 删除本地文件记录
	 */
	public static void deleteAllLocal(Context context){
		try {			
			// Removes only the records of local files; the files on disk stay.
			DownloadDatabaseHelper.getInstance(context).delete("mimetype = 'video/mp4-local'", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/**
	 * 根据PlayCode或视频ID删除下载任务
	 * @return 删除的条数
	 */
	public static int deleteByPlaycode(Context context, String playcode, long videoId){
		// Looks up the first row whose channel_playcode equals playcode or whose playlink_id
		// equals videoId, then deletes that row's file (if finished) and the row. Returns 0 when
		// nothing matches or the lookup throws; otherwise returns the delete count. playcode is
		// bound through String.valueOf, so a null playcode becomes the text "null". videoId is
		// concatenated as a number.
		int deleteCount = 0;
		
		Cursor cursor = null;
		long downloadId = -1;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"_id", "control"}, 
					"channel_playcode == ?" + " OR playlink_id==" + videoId, 
					new String[]{ String.valueOf(playcode) }, 
					null);
			
			// 根据PlayCode找到唯一确认的任务
			if(cursor.moveToFirst()){
				cursor.getInt(1);
				downloadId = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// The finally block still runs after this return, so the cursor is closed.
			return deleteCount;
		}finally{
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		try {			
			// -1 is the value left when no row matched.
			if(downloadId != -1){
				// The file goes first because deleteFilesByID reads _data from the row; with the
				// row deleted first there would be no path left to find.
				deleteFilesByID(context, downloadId);
				deleteCount = DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[]{ downloadId + "" });
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return deleteCount;
	}

	/**
	 * 按类型删除下载记录
	 * @param type 游戏为game，其它为非游戏
	 */
	public static void deleteByType(Context context, String type) {
		// getSelection gives " =? " for "game" and " <>? " otherwise, and the placeholder is
		// always bound to "game". So type "app" becomes "channel_type <>? " and removes every
		// non-game row. Under SQL rules a NULL channel_type satisfies neither comparison, so those
		// rows are kept either way.
		String selection = getSelection(type);

		try {			
			DownloadDatabaseHelper.getInstance(context).delete("channel_type" + selection, new String[]{"game"});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 根据频道号删除已下载文件及记录
	 */
	public static void deleteDownloadByChannel(Context context, long channelVid) {
		
		try {			
			// Files are removed before rows, because deleteFilesByChannel finds the paths through
			// the rows.
			deleteFilesByChannel(context, channelVid);
			DownloadDatabaseHelper.getInstance(context).delete("channel_vid == '" + channelVid + "' AND control == '3'", null);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 根据下载ID删除已下载文件及记录
	 */
	public static void deleteDownloadedByID(Context context, long id) {

		try {	
			// Both steps are limited to control 3, so an unfinished task with this id is left
			// completely intact.
			deleteFilesByID(context, id);
			DownloadDatabaseHelper.getInstance(context).delete("_id=? AND control == '3'",
					new String[] { id + "" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 根据ID列表清除下载任务
	 */
	public static void deleteDownloadingByIDs(Context context, int[] ids){
		// For each id, the file is deleted only if that task is finished, but the row is deleted
		// whatever its state. A null array does nothing, and an exception stops the loop, so the
		// remaining ids are not processed.
		try {
			if(ids != null){
				for (int i = 0; i < ids.length; i++) {
					deleteFilesByID(context, ids[i]);
					DownloadDatabaseHelper.getInstance(context).delete("_id =?", new String[]{ids[i] + ""});
				}
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	public static void deleteDynamicDownloadType(Context context) {
		try {	
			// Removes rows with mimetype dynamic/download; no files are touched.
			DownloadDatabaseHelper.getInstance(context).delete("mimetype=?", new String[]{"dynamic/download"});
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}
	
	/**
	 * 删除已完成下载中文件已被删除的数据库记录
	 */
	public static void deleteUnExistFile(Context context){
		// Walks finished video rows newest first and deletes each row whose _data is empty or
		// names a file that no longer exists. The query sits outside the try, so a failure there
		// reaches the caller, while failures inside the loop are only logged.
		Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(
				new String[] { "_id", "_data" },
				"control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
				new String[] { "video/mp4", "video/mp4-local", "video/virtual" }, null,
				null, "lastmod DESC");
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
						// An empty path counts as a missing file.
						if(TextUtils.isEmpty(path) || !new File(path).exists()){
							DownloadDatabaseHelper.getInstance(context).delete("_id == ?", new String[]{id + ""});
						}						
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			LogUtils.error("deleteUnExistFile error");
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 根据视频ID删除虚拟下载任务
	 * @param playid 视频ID
	 * @return 删除的条数
	 */
	public static int deleteVirtual(Context context, long playid){
		// Same steps as deleteByPlaycode, but keyed only on playlink_id, with playid bound as a
		// string argument. Returns 0 when nothing matches or the lookup fails.
		int deleteCount = 0;
		
		Cursor cursor = null;
		long downloadId = -1;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"_id", "control"}, "playlink_id =?", new String[]{playid + ""}, null);
			if(cursor.moveToFirst()){
				cursor.getInt(1);
				downloadId = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return deleteCount;
		}finally{
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		
		try {
			if(downloadId != -1){
				deleteFilesByID(context, downloadId);
				deleteCount = DownloadDatabaseHelper.getInstance(context).delete("_id=?", new String[]{ downloadId + "" });
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return deleteCount;
	}

	/**
	 * 检查下载条件后添加下载任务
	 */
	public static void downloadWithCheck(
			DownloadInfo downloadInfo,
			Context context,
			IDownloadListener downloadListener) {
		// The confirm listener is built before check so check can hand it to the alert. If check
		// passes, the task is added at once. Otherwise it is added only if the user presses the
		// button wired to confirm, since no second listener is given.
		DownloadManager downloadManager = DownloadManager.getInstance(context);
			
		DownloadHelper.OnDownloadConfirm confirm = new DownloadHelper.OnDownloadConfirm(
				context,
				downloadManager,
				downloadInfo,
				downloadListener);

		if(check(context, true, true, confirm, null, true)) {
			downloadManager.addTask(
					downloadInfo,
					downloadListener);
		}
	}

	/**
	 * Returns the first row whose hint equals name and whose mimetype is vas_ad, built through
	 * DownloadInfo.buildInfo, or null if there is none. There is no catch, so exceptions reach the
	 * caller after the finally closes the cursor.
	 */
	public static DownloadInfo getAdDownloadInfoByName(Context context, String name) {
		DownloadInfo downloadInfo = null;
		Cursor cursor = null;
		try {
			String selection = "hint=?" + " and mimetype='vas_ad'";
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, new String[]{ String.valueOf(name) }, null);
			if (cursor == null) {
				return downloadInfo;
			}
			if (cursor.moveToNext()) {
				downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
			return downloadInfo;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Only two values are recognised: "game" counts rows by channel_type, and "video/mp4" counts
	 * rows by mimetype. Any other value returns 0 without a query, as does an exception.
	 */
	public static int  getCount(Context context, String groupField){
		int size = 0;
		Cursor cursor = null;
		try {
			if ("game".equals(groupField)) {
				cursor = DownloadDatabaseHelper.getInstance(context).query(null, "channel_type=?", new String[]{groupField}, null);
				if(cursor != null){
					size = cursor.getCount();
				}
			}else if ("video/mp4".equals(groupField)){
				cursor = DownloadDatabaseHelper.getInstance(context).query(null, "mimetype=?", new String[]{groupField}, null);
				if(cursor != null){
					size = cursor.getCount();
				}
			}
			
		} catch (Exception e) {
			LogUtils.error("get download num " + e);
		} finally {
			if(cursor != null){
				cursor.close();
				cursor = null;
			}
		}
		return size;
	}
	
	/**
	 * Finds the first video/dmp row with the given channel type and name. It fills only id,
	 * control, total, current bytes and speed, not the full buildInfo mapping. Returns null if no
	 * row matches or on error.
	 */
	public static DownloadInfo getDMPDownloadInfo(Context context,String channelType,String channelName){
		Cursor cursor = null;
		DownloadInfo downloadInfo = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "mimetype=? AND channel_type =?  and  channel_name=?",
					new String[]{"video/dmp",channelType, channelName }, null);
			if (cursor != null && cursor.moveToFirst()) {
				downloadInfo = new DownloadInfo();
				downloadInfo.mId = cursor.getInt(cursor.getColumnIndex("_id"));
                downloadInfo.mControl = cursor.getInt(cursor
                        .getColumnIndex("control"));
                downloadInfo.mTotalBytes = cursor.getLong(cursor
                        .getColumnIndex("total_bytes"));
                downloadInfo.mSpeedBytes = cursor.getLong(cursor
                        .getColumnIndex("download_speed"));
                downloadInfo.mCurrentBytes = cursor.getLong(cursor
                        .getColumnIndex("current_bytes"));
			}
			return downloadInfo;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		return null;
	}
	
	/**
	 * Counts finished rows with mimetype video/dmp; 0 on error.
	 */
	public static int getDMPDownloadedNum(Context context) {
		int size = 0;

		try {
			String selection = "control == ?  AND mimetype =?  ";
			String[] args = new String[]{"3","video/dmp"};
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, args, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * Counts unfinished video/dmp rows whose channel_type equals groupField; 0 on error.
	 */
	public static int getDMPDownloadingNum(Context context,String groupField) {
		int size = 0;

		Cursor cursor = null;
		try {
			String selection = "control != ?  AND mimetype =? AND channel_type =?  ";
			String[] args = new String[]{"3","video/dmp",groupField};
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, args, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 根据ID查找下载状态，查不到时返回3
	 */
	public static int getDownloadControl(Context context, long downloadId) {
		// Starts at 3 and keeps it when no row exists or the query throws, so a caller cannot tell
		// a missing task from one whose control is 3.
		int control = 3;

		try {			
		    Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"control"}, "_id=?", new String[]{ downloadId + "" }, null);
			if(cursor.moveToFirst()){
				control = cursor.getInt(0);
			}else{
				control = 3;
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return control;
	}
	
	/**
	 * 判断播放页是否有相应的下载任务，返回其下载状态
	 */
	public static int getDownloadControl(Context context, String playcode, long videoId){
		// Returns the control of the first row matching playcode or videoId, and 3 when nothing
		// matches or the query fails.
		int control = 3;
		
		Cursor cursor = null;
		try {			
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"control"}, "channel_playcode=?" + " OR playlink_id==" + videoId, new String[]{ String.valueOf(playcode) }, null);
			// 根据PlayCode找到唯一确认的任务
			if(cursor.moveToFirst()){
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}finally{
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		
		return control;
	}

	/**
	 * 根据PlayCode或视频ID查找下载记录的ID，查不到时返回3
	 */
	public static int getDownloadIDByVideo(Context context, String playcode, long videoId){
		// Returns the _id of the first row matching playcode or videoId. When nothing matches or
		// the query fails it returns 3, as its doc states.
		int control = 3;

		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"_id"},
					"channel_playcode=?" + " OR playlink_id=="
							+ videoId, new String[]{ String.valueOf(playcode) }, null);
			// 根据PlayCode找到唯一确认的任务
			if(cursor.moveToFirst()){
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}finally{
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return control;
	}
	
	/**
	 * Returns an open cursor of finished video rows in the channel, and the caller must close it.
	 * For type "2" or "3" it sorts by video_title cast to an integer, then _id, so titles "10",
	 * "2", "1" come out as 1, 2, 10 rather than in text order 1, 10, 2. Any other type sorts by
	 * _id. Exceptions are not caught.
	 */
	public static Cursor getDownloadPlayItemCursor(String type, long channelId, Context context) {
		Cursor cursor = null;
		String sortBy = "_id";
		if("2".equals(type) || "3".equals(type)){
			sortBy = " cast(video_title as int), _id";
		}
		cursor = DownloadDatabaseHelper.getInstance(context).query(null, "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
				new String[] { "" + channelId, "video/mp4",
		            "video/mp4-local", "video/virtual" }, sortBy);
		return cursor;
	}

	/**
	 * 获取已下载的任务数
	 */
	public static int getDownloadedNum(Context context) {
		return getDownloadedNum(context, -1);
	}

	/**
	 * Counts rows matching completedFilter, limited to one channel unless channelVid is -1; 0 on
	 * error.
	 */
	public static int getDownloadedNum(Context context, int channelVid) {
		int size = 0;
		
		try {
			String selection = completedFilter;
			if (-1 != channelVid) {
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, null, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}

	/**
	 * 获取未完成的下载任务数
	 */
	public static int getDownloadingNum(Context context) {
		return getDownloadingNum(context, -1);
	}

	/**
	 * 获取未完成的下载任务数
	 * @param channelVid 频道号，-1表示全部
	 */
	public static int getDownloadingNum(Context context, int channelVid) {
		// Counts unfinished rows whose mimetype is null, video/mp4 or video/virtual, plus APK rows
		// whose channel_type is 'app'. For channel 5 the whole condition is wrapped before " AND
		// channel_vid == '5'" is added, so the OR inside cannot escape the channel filter.
		int size = 0;

		try {
			String selection = "control != '3' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			if (-1 != channelVid) {
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			Cursor cursor = DownloadDatabaseHelper.getInstance(context)
					.query(null, selection, new String[]{"video/mp4","video/virtual"}, null);
			
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}

	/**
	 * 获取正在下载中的任务数
	 */
	public static int getDownloadingingNum(Context context) {
		return getDownloadingingNum(context, -1);
	}

	/**
	 * 获取正在下载中的任务数
	 * @param channelVid 频道号，-1表示全部
	 */
	public static int getDownloadingingNum(Context context, int channelVid) {
		// Same filter as getDownloadingNum, but only control 1 rows are counted, not every
		// unfinished state.
		int size = 0;

		try {
			String selection = "control = '1' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			if (-1 != channelVid) {
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			Cursor cursor = DownloadDatabaseHelper.getInstance(context)
					.query(null, selection, new String[]{"video/mp4","video/virtual"}, null);

			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}


	/**
	 * 根据频道类型得到完成的下载列表
	 */
	public static ArrayList<DownloadInfo> getFinishedDownload(Context context,String ... groupField){
	    // Builds an IN clause from the varargs. {"game","app"} gives "channel_type in (?, ?) and
	    // control = 3" with those two arguments. Null or empty varargs give just "control = 3"
	    // with null arguments. Returns a list, which is empty if nothing matches, or null on
	    // error.
	    StringBuilder sb = new StringBuilder();
	    String[] selectionArgs = null;
	    if(groupField != null && groupField.length > 0){
	        selectionArgs = new String[groupField.length];
	        sb.append("channel_type in (");
	        for(int i=0;i<groupField.length ;i++){
	            if(i > 0){
	                sb.append(", ");
	            }
	            sb.append("?");
	            selectionArgs[i] = String.valueOf(groupField[i]);
	        }
	        sb.append(")");

	    }
	    // The builder holds text only if the IN clause was appended, so " and " is added only when
	    // a condition precedes it.
	    if(!TextUtils.isEmpty(sb.toString())){
	        sb.append(" and ");

	    }
	    sb.append("control").append(" = ").append(3);
	    LogUtils.info("jdoe getFinishedDownload query is = > "+sb.toString());
		Cursor cursor = null;
		try {			
		    cursor = DownloadDatabaseHelper.getInstance(context).query(null, sb.toString(), selectionArgs, null);
			
			if (cursor != null) {
				ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					list.add(downloadInfo);
				}
				
				return list;
			}
		} catch (Exception e) {
			LogUtils.error("getFinishedDownload error:" + e,e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
	/**
	 * 根据类型得到完成的下载列表
	 */
	public static ArrayList<DownloadInfo> getFinishedTasks(Context context, String groupField){
		// Selects "channel_type =? AND control =? " for "game", or "<>?" for anything else,
		// binding "game" and "3". Returns a list that may be empty, or null on error.
		Cursor cursor = null;
		try {			
			String selection = getSelection(groupField);
			
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "channel_type" + selection + 
					" AND control =? ", new String[]{"game","3"}, null);
			
			if (cursor != null) {
				ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					list.add(downloadInfo);
				}
				
				return list;
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 获取已下载游戏的任务数
	 */
	public static int getGameDownloadedNum(Context context) {
		return getGameDownloadedNum(context, -1);
	}

	/**
	 * @param channelVid 频道号，-1表示全部
	 */
	public static int getGameDownloadedNum(Context context, int channelVid) {
		// Counts finished APK rows whose channel_type is 'game' or null, optionally limited to one
		// channel; 0 on error.
		int size = 0;
		
		try {
			String selection = "control == '3' AND mimetype='application/vnd.android.package-archive' AND " +
					"(channel_type='game'" +// 旧数据游戏的channel_type为空
					" OR channel_type IS NULL)";
			if (-1 != channelVid) {
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, null, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 获取正在下载游戏的任务数
	 */
	public static int getGameDownloadingNum(Context context) {
		return getGameDownloadingNum(context, -1);
	}

	/**
	 * @param channelVid 频道号，-1表示全部
	 * @return 未完成的游戏下载任务数
	 */
	public static int getGameDownloadingNum(Context context, int channelVid) {
		// The unfinished counterpart of getGameDownloadedNum, counting rows whose control is not
		// 3.
		int size = 0;
		
		try {
			String selection = "control != '3' AND mimetype='application/vnd.android.package-archive' AND " +
					"(channel_type='game'" +// 旧数据游戏的channel_type为空
					" OR channel_type IS NULL)";
			if (-1 != channelVid) {
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, null,
					null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 获取已安装游戏的数量
	 */
	public static int getGameInstalledNum(Context context) {
		// Counts finished game APK rows whose app_package is non-empty and installed according to
		// DownloadStatistics.isAppInstalled. The column index is looked up before the loop, so a
		// missing app_package column throws and the method returns 0.
		int size = 0;
		String packageName = null;
		Cursor cursor = null;
		try {			
			String selection = "control == '3' AND mimetype='application/vnd.android.package-archive' AND " +
					"(channel_type='game'" +// 旧数据游戏的channel_type为空
					" OR channel_type IS NULL)";
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, null, null);
			int fieldIndexPackageName = cursor.getColumnIndexOrThrow("app_package");
			while (cursor.moveToNext()) {
				packageName = cursor.getString(fieldIndexPackageName);
				if (!TextUtils.isEmpty(packageName) && DownloadStatistics.isAppInstalled(context, packageName)) {
					size++;
				}
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}
		return size;
	}

	/**
	 * 获取游戏需要提示的数量
	 */
	public static int getGameNotifyNum(Context context) {
		// Adds the downloading and downloaded game counts and subtracts the installed count; for
		// example 2 + 5 − 3 = 4. The three counts come from separate queries, and each returns 0
		// on failure, so a failed installed count makes the result larger.
		int num = DownloadHelper.getGameDownloadingNum(context) + DownloadHelper.getGameDownloadedNum(context)
				- DownloadHelper.getGameInstalledNum(context);
		
		return num;
	}
	
	/**
	 * Returns the mimetype of the row with this id, or null when there is no such row or the query
	 * fails.
	 */
	public static String getMIMETypeByID(Context context, long id) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"mimetype"}, "_id=?", new String[]{ id + "" }, null, null, null);
			return cursor != null && cursor.moveToFirst()?cursor.getString(0):null;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally{
			if(cursor != null){
				cursor.close();
				cursor = null;
			}
		}
		
		return null;
	}

	/**
	 * 根据ID得到节目名
	 */
	public static String getNameByID(Context context, long id) {
		// The result of moveToFirst is ignored. When no row exists, getString throws on the empty
		// cursor, the exception is caught and logged, and null is returned.
		Cursor cursor = null;
		String name = null;
		try {			
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"title"}, "_id=?", new String[]{ id + "" }, null, null, null);
			cursor.moveToFirst();
			name = cursor.getString(0);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return name;
	}
	
	/**
	 * 约定：游戏的判断条件为 =? 应用的条件为<>?
	 * 
	 * @param groupField 游戏为game，其它为应用
	 */
	public static String getSelection(String groupField){
		// The result starts with a space so callers can append it straight to a column name:
		// "channel_type" + " =? " gives "channel_type =? ". Every caller in this class binds
		// "game" to the placeholder.
		String selection;
		if("game".equals(groupField)){		
			selection = " =? ";
		}else{
			selection = " <>? ";
		}
		
		return selection;
	}

	/**
	 * 返回所有未完成的下载任务列表（不含动态下载和广告）
	 */
	public static ArrayList<DownloadInfo> getShedualTasks(Context context){
		// Selects every row whose control is not 3. Rows with mimetype dynamic/download or vas_ad
		// are dropped in Java after buildInfo, not in SQL. Returns a list that may be empty, or
		// null on error.
		Cursor cursor = null;
		try {			
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "control <>? ", new String[]{"3"}, null);
			
			if (cursor != null) {
				ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					if(downloadInfo != null && !"dynamic/download".equals(downloadInfo.mMimeType) && !"vas_ad".equals(downloadInfo.mMimeType)) {
						list.add(downloadInfo);
					}
				}
				
				return list;
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
	/**
	 * Holds the arguments of a deferred downloadWithCheck call, so that pressing the dialog button
	 * adds exactly that task. The which value is ignored, so any button wired to this listener
	 * adds the task.
	 */
	static class OnDownloadConfirm implements DialogInterface.OnClickListener {

		private Context context;
		private DownloadInfo downloadInfo;
		private DownloadManager downloadManager;
		private IDownloadListener downloadListener;

		public OnDownloadConfirm(Context context,DownloadManager downloadManager,DownloadInfo downloadInfo,IDownloadListener downloadListener){
			this.context = context;
			this.downloadManager =downloadManager;
			this.downloadInfo = downloadInfo;
			this.downloadListener = downloadListener;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			downloadManager.addTask(
					downloadInfo,
					downloadListener);
		}
		
	}
	/**
	 * 根据ID，得到一个任务
	 */
	public static DownloadInfo getTask(Context context, int id) {
		// The id is concatenated into the selection. Returns the built task, or null when no row
		// matches or on error.
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "_id="+id, null, null);
			
			if (cursor.moveToFirst()) {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Returns the first unfinished row with this app_sid, or null if there is none or the query
	 * fails.
	 */
	public static DownloadInfo getTaskByAppSid(Context context, String appSid) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "app_sid =?  AND control !=? ",
					new String[]{appSid,"3"}, null);
			
			if (cursor.moveToFirst()) {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
	/**
	 * 获取所有未完成的视频下载任务数
	 */
	public static int getUnfinishedVideoNum(Context context) {
		// Counts unfinished rows whose mimetype is null, video/mp4 or video/virtual; unlike
		// getDownloadingNum, app APK rows are not included.
		int size = 0;

		try {
			String selection = "control != '3' AND (mimetype is null OR mimetype in(?,?))";
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, 
					new String[]{"video/mp4","video/virtual"}, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}
	
	/**
	 * 获取正在下载的视频个数
	 */
	public static int getVideoDownloadingNum(Context context) {
		// Counts control 1 rows whose mimetype is exactly video/mp4, so rows with a null mimetype
		// are not counted, unlike in getDownloadingingNum.
		int size = 0;

		Cursor cursor = null;
		try {
			String selection = "control = ?  AND mimetype =? ";
			String[] selectionArgs = new String[] { "1", "video/mp4"
					};
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);
			size = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			size = 0;
		}

		return size;
	}

	/**
	 * Returns the channel_type of the row with this id, or null when there is no such row or on
	 * error.
	 */
	public static String getVideoTypeByID(Context context, long id) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"channel_type"}, "_id=?", new String[]{ id + ""}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				cursor.moveToFirst();
				return cursor.getString(0);
			}
			return null;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally{
			if(cursor != null){
				cursor.close();
				cursor = null;
			}
		}
		
		return null;
	}
	
	/**
	 * 保存到数据库中
	 * @return 返回下载ID
	 */
	public static long insertDownload(Context context, DownloadInfo downloadInfo) {
		// With no location code, the location_code column is stored as null.
		return insertDownload(context, downloadInfo, null);
	}
	/**
	 * 下载前，先保存到数据库
	 * @return 返回下载ID，出错时为-1
	 */
	public static long insertDownload(Context context, DownloadInfo downloadInfo, String locationCode) {
		// Copies the DownloadInfo fields into one row and inserts it. It also writes back into the
		// caller's object: a dateModified of 0 becomes the current time, and an empty uuid becomes
		// a new random UUID, so the object afterwards carries what was stored. Returns the new row
		// id, or -1 on error.
		long id = -1;
		
		try {
			ContentValues cvs = new ContentValues();
			// 上一次状态
			if(LastControlSupport.isSupported(context)) {
				cvs.put("last_control", Integer.valueOf(downloadInfo.lastControl));
			}
			cvs.put("control", Integer.valueOf(downloadInfo.mControl));
			cvs.put("_data", downloadInfo.mFileName);
			cvs.put("total_bytes", Long.valueOf(downloadInfo.mTotalBytes));
			if (downloadInfo.dateModified == 0){
				downloadInfo.dateModified = System.currentTimeMillis();
			}
			
			cvs.put("lastmod", Long.valueOf(downloadInfo.dateModified));
			cvs.put("mimetype", downloadInfo.mMimeType );
			cvs.put("uri", downloadInfo.mUri);
			cvs.put("visibility", Integer.valueOf(1));
			cvs.put("hint", downloadInfo.mHint);
			cvs.put("title", downloadInfo.mTitle);
			cvs.put("playlink_id", Long.valueOf(downloadInfo.videoId));
			cvs.put("channel_type", downloadInfo.channelType);
			cvs.put("channel_vid", Long.valueOf(downloadInfo.channelVid));
			cvs.put("channel_name", downloadInfo.channelName);
			cvs.put("channel_playcode", downloadInfo.channelPlaycode);
			cvs.put("channel_imgurl", downloadInfo.channelImgurl);
			cvs.put("channel_act", downloadInfo.channelAct);
			cvs.put("channel_mark", Double.valueOf(downloadInfo.channelMark));
			cvs.put("channel_duration", Integer.valueOf(downloadInfo.channelDuration));
			cvs.put("video_duration", Integer.valueOf(downloadInfo.videoDuration));
			cvs.put("ft", Integer.valueOf(downloadInfo.ft));
			cvs.put("video_title", downloadInfo.videoTitle);
			cvs.put("video_sloturl", downloadInfo.videoSolturl);
			cvs.put("channel_vt", downloadInfo.channelVt);
			cvs.put("app_sid", downloadInfo.appSid);
			cvs.put("app_icon", downloadInfo.appIcon);
			cvs.put("app_link", downloadInfo.appLink);
			cvs.put("app_finish_report", downloadInfo.appFinishReport);
			// allow_3g records the network at insert time: 1 if the device is on mobile data now,
			// else 0.
			cvs.put("allow_3g", Integer.valueOf(NetworkUtils.isMobileNetwork(context)?1:0));
			cvs.put("app_install", downloadInfo.tjInstall);
			cvs.put("app_installsuc", downloadInfo.tjInstallsuc);
			cvs.put("virtual_weburl", downloadInfo.virtualWeburl);
			cvs.put("virtual_siteid", downloadInfo.virtualSiteid);
			cvs.put("virtual_extid", downloadInfo.virtualExtid);
			cvs.put("virtual_contenttype", downloadInfo.virtualContenttype);
			cvs.put("app_package", downloadInfo.appPackage);
			cvs.put("location_code", locationCode);
			cvs.put("read", Integer.valueOf(downloadInfo.isRead?1:0));
			// video_date is left out of the insert when empty instead of being stored as an empty
			// value.
			if(!TextUtils.isEmpty(downloadInfo.videoDate)){
				cvs.put("video_date", downloadInfo.videoDate);
			}
			
			// The generated uuid is stored back into downloadInfo, so inserting the same object
			// again reuses it.
			if(TextUtils.isEmpty(downloadInfo.uuid)){
				downloadInfo.uuid = UUID.randomUUID().toString();
			}
			cvs.put("uuid", downloadInfo.uuid);
			
			id = DownloadDatabaseHelper.getInstance(context).insert(cvs);
			LogUtils.error("id:" + id);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			id = -1;
		}

		return id;
	}

	/**
	 * 是否存在某下载任务
	 */
	public static boolean isExist(Context context, String playcode, long videoId){
		// Returns true if any row matches playcode or videoId, and false when none does or on
		// error. videoId is concatenated and playcode is bound.
		Cursor cursor = null;
		try {			
			cursor = DownloadDatabaseHelper.getInstance(context).query(null
					, "channel_playcode == ? OR playlink_id == " + videoId
					, new String[]{ String.valueOf(playcode) }, null);
			if(cursor.getCount() > 0){
				return true;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}finally{
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		
		return false;
	}

	/**
	 * 检测是否存在下载文件的本地路径
	 */
	public static boolean isFileExist(Context context, String localFilePath) {
		// Compares the canonical form of localFilePath with _data, so a match requires the stored
		// path to be canonical too; scanLocalFiles stores canonical paths. An empty path returns
		// false without a query, and an IOException from getCanonicalPath is caught, which also
		// gives false.
		Cursor cursor = null;
		try {
			// 根据文件路径查询是否已有记录，此处path为一个本地路径
			if (!TextUtils.isEmpty(localFilePath)) {
				cursor = DownloadDatabaseHelper.getInstance(context).query(null,
						"_data =? ",
						new String[]
								{
										new File(localFilePath).getCanonicalPath()
								},
						null);
				if (cursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return false;
	}
	
	/**
	 * 是否已经存在虚拟下载任务
	 */
	public static boolean isVirtualExist(Context context, long playid){
		boolean flag = false;
		
		// A playid of 0 is treated as "no video" and returns false without querying.
		if(playid != 0){
			Cursor cursor = null;
			try {
				cursor = DownloadDatabaseHelper.getInstance(context).query(null, "playlink_id=?", new String[]{ playid + "" }, null);
				if(cursor.getCount() > 0){
					flag = true;
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}finally{
				try {
					if (cursor != null) {
						cursor.close();
					}
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}
		
		
		return flag;
	}

	/**
	 * Reads only nine columns into a new DownloadInfo and leaves every other field at its default.
	 * getColumnIndexOrThrow throws if any of these columns is absent. The caller owns the cursor
	 * position and closing, and channel_vid is read as an int.
	 */
	public static DownloadInfo parseCursorToDownloadInfo(Cursor cursor) {
		
		DownloadInfo info = new DownloadInfo();
		info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
		info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
		info.mFileName = cursor.getString(
                cursor.getColumnIndexOrThrow("_data"));
		info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
		info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
		info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
        info.channelImgurl = cursor.getString(cursor.getColumnIndexOrThrow("channel_imgurl"));
        info.videoSolturl = cursor.getString(cursor.getColumnIndexOrThrow("video_sloturl"));
		
		return info;
	}
	
	/**
	 * 暂停所有任务，将正在下载和排队中下载的任务状态转换为暂停状态
	 */
	public static void pauseAll(Context context, boolean manual){
		// The manual flag is passed through as isnoAutoDown.
		pauseAll(context, manual, -1);
	}
	
	/**
	 * 暂停所有任务，将正在下载和排队中下载的任务状态转换为暂停状态
	 * @param channelVid 频道号，-1表示全部
	 */
	public static void pauseAll(Context context, boolean isnoAutoDown, int channelVid){
		// Runs two updates: queued rows (control 0) become 2 and running rows (control 1) become
		// 6, both with allow_3g and numfailed reset. When isnoAutoDown is true it first reports
		// per-task events and leaves last_control alone. When it is false it reports
		// download_pause_all and sets last_control to 2, which keeps restoreLastControl (control 2
		// and last_control not 2) from requeueing those rows later.
		if(isnoAutoDown){
			statisticPauseAll(context);
		}else{
			AccountManager.reportEvent(context, "download_pause_all");
		}
		
		try {
			ContentValues cvs = new ContentValues();
			cvs.put("control", 2);
			cvs.put("allow_3g", 0);
			cvs.put("numfailed", 0);
			
			if(!isnoAutoDown){// 程序暂停时同时将last_control置为暂停
				cvs.put("last_control", 2);
			}
			// Under SQL rules a null mimetype does not satisfy NOT IN, so rows with no mimetype
			// are not updated, and neither are transfer rows.
			String selection = "control == '0' AND mimetype not in (?,?) ";
			if(-1 != channelVid){
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			
			String[] selectionArgs = new String[]{"transfer/sender","transfer/receiver"};
			DownloadDatabaseHelper.getInstance(context).update(cvs, selection, 
					selectionArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		try {
			ContentValues cvs = new ContentValues();
			cvs.put("control", 6);
			cvs.put("allow_3g", 0);
			cvs.put("numfailed", 0);
			
			if(!isnoAutoDown){// 程序暂停时同时将last_control置为暂停
				cvs.put("last_control", 2);
			}
			
			String selection = "control == '1' AND mimetype not in (?,?) ";
			if(-1 != channelVid){
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			
			String[] selectionArgs = new String[]{"transfer/sender","transfer/receiver"};
			DownloadDatabaseHelper.getInstance(context).update(cvs, selection, 
					selectionArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/**
	 * Moves rows with control 0 or 1 to 2 for game or non-game types. The arguments "0", "1",
	 * "game" fill the three placeholders left to right. last_control is not changed.
	 */
	public static void pauseAllByType(Context context, String type){
	    
		String selection = getSelection(type);

		try {			
			ContentValues cvs = new ContentValues();
			
			cvs.put("control", 2);
			cvs.put("allow_3g", 0);
			cvs.put("numfailed", 0);
			
			String where = "(control=? OR control=?) AND channel_type" + selection;


			DownloadDatabaseHelper.getInstance(context).update(cvs, 
					where, new String[]{"0","1","game"});
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/**
	 * 暂停下载
	 */
	public static void pauseTask(Context context, int downloadID){
		// updateControl stores last_control as 2 on either of its branches here, so
		// restoreLastControl will not requeue this task.
		updateControl(context, downloadID, 2);
	}
	
	/**
	 * 将已暂停且上次状态不是暂停的任务恢复为排队状态
	 * @return 更新的条数
	 */
	public static int restoreLastControl(Context context){
		// Requeues paused rows that were not paused as their last state. A row with control 2 and
		// last_control 0 goes back to 0; a row with control 2 and last_control 2 stays paused.
		// Returns the number of rows changed, or 0 on error.
		int count = 0;
		
		try {
			ContentValues cvs = new ContentValues();
			cvs.put("control", 0);
			cvs.put("allow_3g", 0);
			cvs.put("last_control", 0);
			cvs.put("numfailed", 0);
			String selection = "control == '2' AND last_control != '2'";
			count = DownloadDatabaseHelper.getInstance(context).update(cvs, selection, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return count;
	}
	
	/**
	 * 按类型恢复所有下载
	 * @param groupField 游戏为game，其它为应用
	 */
	public static void resumeAllTask(Context context, String groupField){
		// Sets control 1 on every row whose channel_type equals "game", or differs from it for
		// other groupField values. The selection only tests channel_type.
		final String selection = getSelection(groupField);
		
		try {	
			ContentValues cvs = new ContentValues();
			cvs.put("control", 1);
			
            DownloadDatabaseHelper.getInstance(context).update(cvs, "channel_type"
                    + selection, new String[] { "game" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	public static void resumeTask(Context context, int downloadID){
		// Goes through updateControl, which also sets last_control and derives allow_3g from the
		// current network.
		updateControl(context, downloadID, 1);
	}
	
	/**
	 * 存储本地文件下载记录
	 * @param data json格式
	 * @param path 路径
	 */
	public static void saveLocal(Context context, String data, String path) {
		// Appends data and a newline to the hidden index file in path, creating the file if it is
		// absent. verifyLocal reads this file line by line and expects a "hint" field holding the
		// file path, so data must be a single JSON object on one line.
		FileWriter writer = null;
		try {
			File file = new File(path + File.separator + ".downloads.index");
			if (!file.exists()) {
				file.createNewFile();
			}
			// Append mode keeps the earlier entries.
			writer = new FileWriter(file, true);
			writer.write(data);
			writer.write("\n");
		} catch (Exception e) {
			LogUtils.error("save local downloads " + e);
		} finally {
			try {
				if(writer != null){
					writer.flush();
					writer.close();
				}
			} catch (Exception e) {
				LogUtils.error("save local downloads close " + e);
			}
		}
	}
	
	/**
	 * 扫描本地文件，并添加到数据库
	 */
	public static void scanLocalFiles(Context context, String path) {
		// Lists files in path ending in ".mp4" or ".pfv" (a case-sensitive match) and records each
		// one not already stored under its canonical path. listFiles returns null when path is not
		// a readable directory; the loop then throws a NullPointerException, which is caught and
		// logged, so nothing is added.
		File[] files = new File(path).listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				if (filename.endsWith(".mp4") || filename.endsWith(".pfv")) {
					return true;
				}

				return false;
			}
		});

		String existPath = null;
		DownloadInfo downloadInfo = null;
		try {
			for (File file : files) {

				existPath = file.getCanonicalPath();
				if (existPath != null) {
					existPath = existPath.trim();
				}

				// The lookup by canonical path keeps repeated scans from inserting the same file
				// twice.
				if (!isFileExist(context, existPath)) {
					downloadInfo = new DownloadInfo();

					// Local files are stored as finished-style records with mimetype
					// video/mp4-local and channel_type local, which is how deleteAllLocal and
					// deleteAllDownloaded select them.
					downloadInfo.mMimeType = "video/mp4-local";
					downloadInfo.mTitle = file.getName();
					downloadInfo.ft = -1;
					downloadInfo.mControl = Downloads.CONTROL_STOP;
					downloadInfo.mFileName = file.getCanonicalPath();
					downloadInfo.channelType = "local";
					downloadInfo.dateModified = System.currentTimeMillis();

					insertDownload(context, downloadInfo);
				}
			}
		} catch (Exception e) {
			LogUtils.error("download add local error " + e);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null turns off the mobile-network alert.
	 */
	public static void setIDownloadAlertListener (IDownloadListener.IDownloadAlertListener listener) {
		alertListener = listener;
	}
	
	/**
	 * 开始所有的任务，将暂停和自动暂停的任务状态转换为排队中
	 */
	public static int startAll(Context context){
		return startAll(context, -1);
	}
	
	/**
	 * 开始所有的任务，将暂停和自动暂停的任务状态转换为排队中
	 * @param channelVid 频道号，-1表示全部
	 */
	public static int startAll(Context context, int channelVid){
		// Moves paused (2) and auto-paused (4) rows back to queued (0) and resets last_control and
		// numfailed. allow_3g is set from the current network. For channel 9 the OR condition is
		// wrapped before " AND channel_vid == '9'" is added. Returns the number of rows updated,
		// or 0 on error.
		int count = 0;
		
		try {
			ContentValues cvs = new ContentValues();
			cvs.put("control", 0);
			cvs.put("allow_3g", NetworkUtils.isMobileNetwork(context)?1:0);
			cvs.put("last_control", 0);
			cvs.put("numfailed", 0);
			
			String selection = "control == '2' OR control == '4'";
			if(-1 != channelVid){
				selection = "("+selection+") AND channel_vid == '" + channelVid + "'";
			}
			count = DownloadDatabaseHelper.getInstance(context).update(cvs, selection, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return count;
	}
	
	/**
	 * 全部暂停时统计正在下载和排队中的任务：
	 * APK按标题上报，其它按频道类型上报
	 */
	public static void statisticPauseAll(Context context){
		// For each queued or running row, it reports an APK event with the title when the row is
		// an APK with a title, otherwise a video event with the channel type. Rows with neither
		// are skipped. An empty cursor fails the count check, so nothing is reported.
		Cursor cursor = null;
		try {			
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[]{"channel_type","mimetype","title"}
			, "control == '0' OR control == '1'"
			, null, null);
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				do{
					String title = cursor.getString(2);
					String mimeType = cursor.getString(1);
					String channelType = cursor.getString(0);
					if(mimeType != null&&mimeType.equals("application/vnd.android.package-archive")&&title!=null){
						AccountManager.reportEvent(context, "download_apk_pause_error",title);
					}else if(channelType != null){
						AccountManager.reportEvent(context, "download_video_pause_error",channelType);
					}
					cursor.moveToNext();
				}while(!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
	}
	/**
	 * 统计下载任务：APK按标题上报，其它按频道类型上报
	 */
	public static void umengAPPVideoStatistic(Context context,long id,String umengAPK,String umengVideo){
		 // Makes three separate lookups by id and reports at most one event. An APK with a title
		 // uses the umengAPK event name; otherwise a non-null channel type uses umengVideo.
		 String videoTpe;
		 String mimeType;
		 String title;
		 videoTpe = getVideoTypeByID(context, id);
		 mimeType = getMIMETypeByID(context, id);
		 title = getNameByID(context, id);
		 if(mimeType != null&&mimeType.equals("application/vnd.android.package-archive")&&title!=null){
			 AccountManager.reportEvent(context, umengAPK,title);
		 }else if(videoTpe != null){
			 AccountManager.reportEvent(context, umengVideo,videoTpe);
		 }
	 }
	/**
	 * Sets control, last_control and allow_3g on one row. allow_3g is 1 only when the new control
	 * is CONTROL_RUN or CONTROL_WAIT and the device is on mobile data. CONTROL_PAUSING stores
	 * last_control as 2, and any other value stores itself. numfailed is not reset, unlike in
	 * startAll. Returns the number of rows updated, or 0 on error.
	 */
	public static int updateControl(Context context, long downloadID, int control){
		int count = 0;
		
		try {
			ContentValues cvs = new ContentValues();
			cvs.put("control", control);
			int allow_3g = 0;
			if((control == Downloads.CONTROL_RUN || control == Downloads.CONTROL_WAIT) && NetworkUtils.isMobileNetwork(context)){
				allow_3g = 1;
			}
			if(control == Downloads.CONTROL_PAUSING){
				cvs.put("last_control", 2);
			}else{
				cvs.put("last_control", control);
			}
			

			cvs.put("allow_3g", allow_3g);
			
			count = DownloadDatabaseHelper.getInstance(context).update(cvs, "_id=?", new String[]{ downloadID + "" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		
		return count;
	}
	
	/**
	 * The value is matched against channel_vid, so every row of that channel gets the new read
	 * flag. Even a Throwable is caught and logged.
	 */
	public static void updateReadStatus(Context context, long videoID, boolean isread) {
		ContentValues cv = new ContentValues();
		cv.put("read", isread?1:0);
		
		try {			
			DownloadDatabaseHelper.getInstance(context).update(cv, "channel_vid = " + videoID, null);
		} catch (Throwable e) {
			LogUtils.error("jdoe " + e,e);
		}
	}
	
	/**
	 * 更新下载状态
	 * @return 更新的条数，参数无效时为-1
	 */
	public static int updateStatus(Context context, long downloadID, ContentValues cvs){
		// There is no try/catch here, so database exceptions reach the caller; -1 is returned only
		// for a null context, a null cvs or a negative id.
		int count = -1;
		
		if(context != null && downloadID >= 0 && cvs != null){
			count = DownloadDatabaseHelper.getInstance(context).update(cvs, "_id=?", new String[]{ downloadID + "" });
		}
		
		return count;
	}
	
	/**
	 * 验证本地文件的正确性：
	 * 遍历存储列表，校验文件，重新写入
	 */
	public static void verifyLocal(Context context, String path) {
		// Copies each index line whose "hint" file still exists into a temp file in the same
		// directory, inserting a row for any path not yet recorded. It then deletes the index,
		// renames temp into its place and calls scanLocalFiles. Lines that fail to parse, or that
		// have no hint, are dropped from the rewritten index.
		BufferedReader reader = null;
		LogUtils.error("verify lcoal " + path);
		
		FileWriter writer = null;

		String json = null;
		String existPath = null;
		
		String pathname = path + File.separator + ".downloads.index";
		File file = new File(pathname);
		// Creating an empty index first lets the FileReader open without failing on the first run.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				LogUtils.error("create local " + e);
			}
		}
		
		File tempFile = new File(path + File.separator + "temp");
		try {
			reader = new BufferedReader(new FileReader(file));
			writer = new FileWriter(tempFile, true);
			
			JSONObject jsonObject = null;
			
			while((json = reader.readLine()) != null){
				try {
					jsonObject = new JSONObject(json);
					// The hint field holds the absolute path of the local file.
					existPath = jsonObject.getString("hint");
				} catch (Exception e) {
					LogUtils.error("read local line " + e);
					continue;
				}
				
				// Entries whose file is gone are not copied, which removes them from the rewritten
				// index.
				if(new File(existPath).exists()){
					writer.write(json);
					writer.write("\n");
					
					// isFileExist compares canonical paths, so a row is inserted only when no
					// record holds this file yet.
					if(!isFileExist(context, existPath)){
						insertDownload(context, DownloadInfo.parseDownloadInfo(json));
					}
				}
			}

			
		}catch (Exception e) {
			LogUtils.error("read local err " + e);
		}finally {
			try {
				if(writer != null){
					writer.flush();
					writer.close();
				}
			} catch (Exception e) {
			}
			
			try {				
				if(reader != null){
					reader.close();
				}
			} catch (Exception e) {
			}
			
			// The writer is closed before this point, so temp is complete when it is renamed. The
			// rename is tried only if the old index was deleted; otherwise the old index stays and
			// temp remains beside it.
			if (new File(path + File.separator + ".downloads.index").delete()) {
				LogUtils.error("rename local " + tempFile.renameTo(new File(path + File.separator + ".downloads.index")));
			}
		}
		
		// 添加本地文件到相应的文件列表
		scanLocalFiles(context, path);
	}

}
