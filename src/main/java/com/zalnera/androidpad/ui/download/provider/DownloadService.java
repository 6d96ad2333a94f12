/*
 * Keeps an in-memory list of download records that mirrors rows of a download database, and starts
 * one transfer thread per record that is ready and whose control value is 1. onCreate builds the
 * notifier, registers a database observer and a connectivity/shutdown receiver, and onDestroy
 * releases all three and drops the list. insertDownload, updateDownload and removeDownload address
 * the list by position, not by id, so a position identifies a record only while callers keep the
 * list in their cursor's row order. Start intents run handleIntent, which starts the shared
 * DownloadWorker thread on demand and handles a stop request.
 */
package com.zalnera.androidpad.ui.download.provider;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.transfer.TransferUIReceiver;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends Service
{
    /**
     * Created once with the service because unregisterReceiver must be passed the same instance
     * that registerNetworkReceiver registered.
     */
    private BroadcastReceiver networkReceiver = new DownloadReceiver();

    DownloadNotifier notifier;

    /**
     * Created in onCreate and set to null in release, so a call after onDestroy throws inside the
     * try blocks of the methods below and is only logged.
     */
    ArrayList<DownloadInfo> downloads;

    private DownloadObserver downloadObserver;

    /**
     * startWorker creates this only while it is null, under the service lock.
     */
    DownloadWorker worker;

    /**
     * Set to true by every startWorker call, under the service lock.
     */
    boolean running;

    /**
     * Set to true once ACTION_STOP has been received.
     */
    boolean stopRequested;

    /**
     * Holds the characters of the previous value of a column, compared
     * against currentBuffer to avoid creating unnecessary strings.
     */
    CharArrayBuffer previousBuffer;

    /**
     * Current CharArrayBuffer from a query to a particular column of a cursor.
     * Used to compare against an older CharArrayBuffer to avoid creating
     * unnecessary objects.
     */
    CharArrayBuffer currentBuffer;

    boolean flag;
    
    public final static String ACTION_START = "ACTION_START";
    public final static String ACTION_STOP = "ACTION_STOP";//停止WORK

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started; any attempt to bind fails with this exception.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("Service onCreate");
        downloads = new ArrayList<DownloadInfo>();
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("Service onDestroy");
        release();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.debug("Service onStart");
        handleIntent(intent);
    }

	@Override 
    public int onStartCommand(Intent intent, int flags, int startId) { 
        Logger.debug("Service onStartCommand");
        handleIntent(intent); 
        // Not sticky: a killed process is not restarted with a null intent, although handleIntent
        // still ignores a null one.
        return START_NOT_STICKY; 
    }

    private void initialize() {
        notifier = new DownloadNotifier(this);
        // Clears notifications left from an earlier run before refreshNotifications posts the
        // current ones.
        notifier.notificationManager.cancelAll();
        notifier.refreshNotifications();
        downloadObserver = new DownloadObserver(this);
        // Release must unregister this same observer instance from the database singleton.
        DownloadQueryManager.getInstance(this).registerObserver(downloadObserver);
        registerNetworkReceiver();
    }

    private void release() {
        if (notifier != null) {
        	notifier.notificationManager.cancelAll();
            notifier = null;
        }
        
        if (downloadObserver != null) {
        	DownloadQueryManager.getInstance(this).unregisterObserver(downloadObserver);
            downloadObserver = null;
        }

        // May already have run after ACTION_STOP; the IllegalArgumentException from a second
        // unregister is caught and logged.
        unregisterNetworkReceiver();

        if (downloads != null) {
            downloads.clear();
            downloads = null;
        }
    }

	/**
	 * ACTION_START only logs and does not start the worker; an intent with no action or any other
	 * action starts it; a null intent does nothing.
	 */
	private void handleIntent(Intent intent) {
        if (intent != null) {
        	if (ACTION_START.equals(intent.getAction())) {
        		Logger.debug(intent.getAction());
        	} else if (ACTION_STOP.equals(intent.getAction())) {    
        		Logger.debug(intent.getAction());
                // The flag is set and the network receiver dropped before startWorker, so the flag
                // is already true when the worker runs.
                stopRequested = true;
                unregisterNetworkReceiver();
                DownloadCountHelper.sendStop(this, true);
                startWorker();
        	} else {
                startWorker();
            }
        }
    }

	final boolean shouldSkipRow(Cursor cursor, int pos) {
        return false;
    }

    /**
     * Builds a new record from the current row and inserts it at pos, shifting later records up by
     * one. A missing column read with getColumnIndexOrThrow throws before the add, so the row is
     * skipped and only logged; video_title, allow_3g, the virtual_* columns and uuid use
     * getColumnIndex instead.
     */
    final void insertDownload(Cursor cursor, int pos, boolean isNetworkAvailable, boolean isNetworkRoaming, long now) {
    	try {
            DownloadInfo di = new DownloadInfo();
            di.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            di.uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
            di.hint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
            di.filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            di.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
            di.control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
            di.cookies = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
            di.userAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
            di.referer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
            di.totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
            di.etag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
            di.channelPlaycode = cursor.getString(cursor.getColumnIndexOrThrow("channel_playcode"));

            di.totalTime = cursor.getLong(cursor.getColumnIndexOrThrow("total_time"));
            di.ft = cursor.getInt(cursor.getColumnIndexOrThrow("ft"));
            di.videoBitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
            di.playlinkId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
            di.videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
            di.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
            di.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
            di.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
            di.appSid = cursor.getString(cursor.getColumnIndexOrThrow("app_sid"));
            di.appLink = cursor.getString(cursor.getColumnIndexOrThrow("app_link"));
            di.appFinishReport = cursor.getString(cursor.getColumnIndexOrThrow("app_finish_report"));
            di.allow3g = cursor.getInt(cursor.getColumnIndex("allow_3g"));
            di.virtualWebUrl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
            di.virtualSiteId = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
            di.virtualExtId = cursor.getString(cursor.getColumnIndex("virtual_extid"));
            di.virtualContentType = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
            di.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            di.locationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
            // The record is added before the readiness check, so it is listed even when no task
            // starts.
            downloads.add(pos, di);
            // A task starts only when the record is ready for the current network state and its
            // control is 1; startDownload itself refuses to start a second task.
            if (di.isReadyToDownload(isNetworkAvailable, isNetworkRoaming)) {
            	if (di.control == 1) {
            		startDownload(di);
            	}
            }
            // A record with control 6 and no task gets action 2 sent for its id.
            if (di.control == 6 && di.task == null) {
            	DownloadCountHelper.sendAction(this, di.id, 2);
            }
        } catch (Exception e) {
			Logger.exception(e.toString(), e);
		}
    }

    /**
     * Refreshes the record at pos in place. Only uri, hint, _data, mimetype and uuid go through
     * readColumn to avoid new strings when unchanged; cookies, referer and the channel, app and
     * virtual fields are read only at insert and are not refreshed here.
     */
    final void updateDownload(Cursor cursor, int pos, boolean isNetworkAvailable, boolean isNetworkRoaming, long now) {
    	try {
	        DownloadInfo di = downloads.get(pos);
	        di.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
	        di.uri = readColumn(di.uri, cursor, "uri");
	        di.hint = readColumn(di.hint, cursor, "hint");
	        di.filePath = readColumn(di.filePath, cursor, "_data");
	        di.mimeType = readColumn(di.mimeType, cursor, "mimetype");
	        di.uuid = readColumn(di.uuid, cursor, "uuid");
	        int newControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));        
	        // The notification is cancelled when control leaves 1, unless it moves to 3 on an APK.
	        // Example: 1 to 3 with the package-archive mimetype keeps it, while 1 to 3 for a video
	        // cancels it.
	        if (di.control == 1 && newControl != di.control && !(newControl == 3 && "application/vnd.android.package-archive".equals(di.mimeType))) {
	            notifier.notificationManager.cancel(di.id);
	        }
	        // Control and allow3g change under the record's lock, the same lock startDownload
	        // takes, so code that locks the record sees both values change together.
	        synchronized(di) {
	        	di.control = newControl;
	        	di.allow3g = cursor.getInt(cursor.getColumnIndex("allow_3g"));
	        }
	        di.totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
	        di.ft = cursor.getInt(cursor.getColumnIndexOrThrow("ft"));
	        di.videoBitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));

	        di.totalTime = cursor.getLong(cursor.getColumnIndexOrThrow("total_time"));
	        if (di.isReadyToDownload(isNetworkAvailable, isNetworkRoaming)) {
	        	if (di.control == 1) {
	        		startDownload(di);
	        	}
	        }
	        if (di.control == 6 && di.task == null) {
	        	DownloadCountHelper.sendAction(this, di.id, 2);
	        }
        } catch (Exception e) {
			Logger.exception(e.toString(), e);
		}
    }

    /**
     * Returns oldValue itself when the column holds the same text, so unchanged rows allocate no
     * string. With no old value, or a length change, it reads a fresh string; with equal lengths
     * it copies oldValue into previousBuffer and compares from the end. Example: old "abc" and
     * cursor "abd" have length 3, index 2 differs ('c' vs 'd'), so "abd" is built from
     * currentBuffer. On any exception it returns null, which clears the field.
     */
    private String readColumn(String oldValue, Cursor cursor, String column) {
    	try {
	        int index = cursor.getColumnIndexOrThrow(column);
	        if (oldValue == null) {
	            return cursor.getString(index);
	        } else {
	            if (currentBuffer == null) {
	                currentBuffer = new CharArrayBuffer(128);
	            }
	            cursor.copyStringToBuffer(index, currentBuffer);
	            int curLen = currentBuffer.sizeCopied;
	            if (curLen != oldValue.length()) {
	                return cursor.getString(index);
	            }
	            // previousBuffer is reused while it is big enough and otherwise replaced by one
	            // sized to exactly curLen.
	            if (previousBuffer == null || previousBuffer.sizeCopied < curLen) {
	                previousBuffer = new CharArrayBuffer(curLen);
	            }
	            char[] prev = previousBuffer.data;
	            char[] curr = currentBuffer.data;
	            oldValue.getChars(0, curLen, prev, 0);
	            for (int i = curLen - 1; i >= 0; --i) {
	                if (prev[i] != curr[i]) {
	                    return new String(curr, 0, curLen);
	                }
	            }
	        }
        } catch (Exception e) {
			Logger.exception(e.toString(), e);
			return null;
		}
        return oldValue;
    }

    /**
     * Tells the transfer sender or receiver side about the removal while control is 0 or 1, and
     * moves control 1 to 5 under the record's lock. It then deletes the file, cancels the
     * notification and removes the entry, so later positions shift down by one.
     */
    final void removeDownload(int pos) {
        try {
	        DownloadInfo di = downloads.get(pos);
	        Logger.debug(pos + " " + di.filePath);
	        if ((di.control == 0 || di.control == 1)) {
	        	if ("transfer/sender".equals(di.mimeType)) {
	        		com.zalnera.dlna.DLNASdkUIReceiver.senderRemoveTransportFile(this, di.channelType, di.uuid);
	        	}
	        	if ("transfer/receiver".equals(di.mimeType)) {
	        		TransferUIReceiver.updateReceiverTransport(this, di.uuid, 5, "0", "0", "0");
	        	}
	        }
	        if (di.control == 1) {
	            synchronized(di) {
	            	di.control = 5;
	            }
	        }
	        // isEmpty covers both null and empty paths; files of the local-mp4 and sender types
	        // are left on disk.
	        if (!TextUtils.isEmpty(di.filePath) 
	        		&& !"video/mp4-local".equals(di.mimeType) 
	        		&& !"transfer/sender".equals(di.mimeType)) {
	            boolean result = new File(di.filePath).delete();
	            Logger.info(di.filePath + " delete " + result);
	        }
	        notifier.notificationManager.cancel(di.id);
	        downloads.remove(pos);
        } catch (Exception e) {
			Logger.exception(e.toString(), e);
		}
    }

    final boolean isPendingRemoval(int pos) {
        return false;
    }

    final boolean isPaused(int pos) {
        return false;
    }

    final boolean canResume() {
        return false;
    }

    /**
     * The service lock means concurrent calls create at most one worker.
     */
    final void startWorker() {
       synchronized(this) {
            running = true;
            if (worker == null) {
                worker = new DownloadWorker(this);
                worker.start();
            }
        }
    }

    /**
     * The record's lock plus the null check mean concurrent insert or update calls for one record
     * start at most one task; the begin event is reported only when a task is actually created.
     */
    private void startDownload(DownloadInfo di) {
    	synchronized (di) {
        	if (di.task == null) {
            	DownloadCountHelper.reportEvent(this, di.id, "download_apk_begin_download", "download_video_begin_download");
                di.task = new DownloadTask(this, di);
                di.task.start();
            }
		}
    }

    /**
     * Registering can throw IllegalArgumentException, which is caught and logged.
     */
    private void registerNetworkReceiver() {
        try {
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
	        registerReceiver(networkReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
        	Logger.error("e.getMessage:" + e.getMessage());
        }
    }

    
    private void unregisterNetworkReceiver() {
        try {
        	unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            Logger.error("e.getMessage:" + e.getMessage());
        }
    }
    
    /**
     * Looks up MediaStore video thumbnails for the given video id and returns the first row's file
     * path, or null when there are no rows or the query fails; the cursor is closed in every case.
     */
    private String queryThumbnailPath(int id) {
    	Cursor thumbnailCursor = null;
        try {
        	final String[] selectionArgs = new String[]{"" + id};
        	thumbnailCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, "video_id=?", selectionArgs, null); 
            String filmPath = null;
            // Try to load first thumbnail
            if (thumbnailCursor.moveToFirst()) {
                filmPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
            }
            return filmPath;
        } catch (Exception e) {
            Logger.exception("id:" + id, e);
            return null;
        } finally {
            if (thumbnailCursor != null) {
            	thumbnailCursor.close();
            }
        }
    }
}
