/*
 * Builds and posts the system notifications for downloads: a progress notification while a
 * download runs, a completion notification for finished rows, and an "installed" notification when
 * a downloaded package appears on the device. Each notification's tap intent is a broadcast aimed
 * at DownloadReceiver, carrying the row id and, where relevant, the mime type. The instance
 * methods share one NotificationManager. The static methods look up their own. The static icon id
 * is shared by every path. Downloads of types video/mp4 and video/virtual all post under one
 * shared id. Every other download uses its row id, so cancel and update must map types the same
 * way.
 */
package com.zalnera.android.download.provider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DownloadNotification{
	
	/**
	 * Icon resource id applied by every notification path, but only when it is above zero. At zero
	 * the builders get no small icon.
	 */
	public static int defaulticon = 0;
	Context mContext;
	ArrayList<DownloadNotification$NotificationItem> mItems;
	public NotificationManager mNotificationMgr;
	/**
	 * 960<<10 is 983040. Every video/mp4 or video/virtual download posts under this one id, so a
	 * newer video notification replaces an older one instead of stacking.
	 */
	public static final int DEFAULT_VIDEO_NOTIFICATION = 960<<10;
	
	public DownloadNotification(Context context) {
		mContext = context;
		mNotificationMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mItems = new ArrayList<DownloadNotification$NotificationItem>();
	}

	/**
	 * Uses the same type-to-id mapping as updateNotification and notifyComplete, so cancelling any
	 * video download removes the shared video notification.
	 */
	public void cancelNotification(String mimeType,int id) {
		if (mNotificationMgr != null) {
			if("video/mp4".equals(mimeType)||"video/virtual".equals(mimeType)){
				mNotificationMgr.cancel(DEFAULT_VIDEO_NOTIFICATION);
			}else{
				mNotificationMgr.cancel(id);
			}
			
		}
	}
	
	/**
	 * Returns an empty string when the total is unknown (zero or negative), which also avoids
	 * dividing by zero.
	 */
	private String buildProgressText(long total,long current){
		String text ="";
		if(total<=0){
			text = "";
		}else{
			// Integer percent is rounded down. For example, current 500 and total 2000 give
			// 500*100/2000 = 25, shown as sizes plus "25%".
			long percent = current*100/total;
			text = android.text.format.Formatter.formatFileSize(mContext, current)+"/"+android.text.format.Formatter.formatFileSize(mContext, total)+"  "+percent+"%";
		}
		return text;
	}
	/**
	 * Rebuilds the whole ongoing notification from DownloadInfo on each call. A null info is
	 * ignored.
	 */
	public void updateNotification(DownloadInfo info) {
		if (info != null) {
			try{
				NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
				builder.setAutoCancel(Boolean.TRUE);
				builder.setOngoing(Boolean.TRUE);
				if (defaulticon > 0)
					builder.setSmallIcon(defaulticon);
				if (info.mTitle != null) {
					builder.setContentTitle(info.mTitle);
				}
				builder.setContentText(buildProgressText(info.mTotalBytes,info.mCurrentBytes));
				Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST_PPTV");
				intent.setClassName(mContext, DownloadReceiver.class.getName());
				intent.putExtra("_id", info.mId);
				intent.putExtra("mimetype", info.mMimeType);
				intent.putExtra("channel_type", info.channelType);
				// The row id doubles as the PendingIntent request code, so each download gets its
				// own broadcast intent.
				builder.setContentIntent(PendingIntent.getBroadcast(mContext, info.mId, intent, 0));
				int nid = info.mId;
				if("video/mp4".equals(info.mMimeType)||"video/virtual".equals(info.mMimeType)){
					nid = DEFAULT_VIDEO_NOTIFICATION;
				}
				mNotificationMgr.notify(nid, builder.build());
			}catch(Throwable e){
				LogUtils.error("notification error "+e);
			}
		}
	}

	/**
	 * Posts a finished notification only if the row with this id matches the query. If no row
	 * matches, nothing is shown.
	 */
	public static void notifyComplete(Context context, int id) {
			Cursor c = null;
			try {
				// The setting widens the mime filter. When it is on, the IN list becomes
				// ('application/vnd.android.package-archive','video/mp4'). When it is off, only
				// APK rows qualify.
				String valideType = "";
				if(PlayerSettings.getDownloadFinishedReceived(context)){
					valideType = ",'video/mp4'";
				}
				// Matches the id and control equal to 3, both passed as bound arguments. Only the
				// mime list is concatenated into the selection.
				c = DownloadDatabaseHelper.getInstance(context).query(
								new String[] { "_id","title", "_data", "mimetype" },
								"_id=? AND control =? AND mimetype in ('application/vnd.android.package-archive'"+valideType+")",
								new String[] { String.valueOf(id), "3" }, null);
				if (c != null) {
					if(c.moveToFirst()){
						NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						builder.setAutoCancel(Boolean.TRUE);
						builder.setOngoing(Boolean.FALSE);
						builder.setDefaults(Notification.DEFAULT_ALL);
						
						String title = c.getString(1);
						String mime = "";
						// If the column lookup fails, mime stays "" and the row is treated as a
						// non-APK list entry.
						try{
							mime = c.getString(c.getColumnIndexOrThrow("mimetype"));
						}catch(Exception e){
							 LogUtils.error("jdoe == >"+e,e);	
						}
						if (title != null) {
							builder.setContentTitle(title);
						}
						String msg = "下载完成";
						Intent intent = new Intent();
						intent.setClassName(context, DownloadReceiver.class.getName());
						intent.putExtra("_id", id);
						// APK rows get the install action and a prompt to tap and install. All
						// other rows get the list action with the mime type attached, which
						// DownloadReceiver reads.
						if("application/vnd.android.package-archive".equals(mime)){
							intent.setAction("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV");
							msg = "下载完成，请点击安装";
						}else{
							intent.setAction("android.intent.action.DOWNLOAD_LIST_PPTV");
							intent.putExtra("mimetype", mime);
						}
						if (defaulticon > 0)
							builder.setSmallIcon(defaulticon);
						builder.setContentText(msg);
						
						
						builder.setContentIntent(PendingIntent.getBroadcast(context, id, intent, 0));
						int nid = id;
						if("video/mp4".equals(mime)||"video/virtual".equals(mime)){
							nid = DEFAULT_VIDEO_NOTIFICATION;
						}
						notificationMgr.notify(nid, builder.build());
					}
				}
			} catch (Throwable e) {
				LogUtils.error("" + e);
			} finally {
				if (c != null) {
					try {
						c.close();
					} catch (Exception e) {
					}
				}
			}
	}

	// channel_type:app 下载应用统计,channel_type:game 下载游戏统计
	public static void notifyInstall(Context context, String packageName){
		// Runs when a package is added. It proceeds only if the installer package name is
		// non-empty and starts with this app's package name, so installs by other installers are
		// skipped.
		Cursor c = null;
		try {
			String s = context.getPackageManager().getInstallerPackageName(packageName);
			LogUtils.debug("installerPackageName:"+s);
			if(TextUtils.isEmpty(s)){
				return;
			}
			if(!s.startsWith(context.getPackageName())){
				return;
			}
			
			// Finds the download row by package name. Only the first matching row is used.
			c = DownloadDatabaseHelper.getInstance(context).query(
							new String[] { "_id","title", "channel_type", "app_sid" },
							"app_package =? ",
							new String[] { packageName }, null);
			if (c != null) {
				if(c.moveToFirst()){
					NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
					String title = c.getString(1);
					if (title != null) {
						builder.setContentTitle(title);
					}
					String msg = "已安装完成，请点击打开";
					builder.setContentText(msg);
					if (defaulticon > 0)
						builder.setSmallIcon(defaulticon);
					builder.setAutoCancel(Boolean.TRUE);
					builder.setOngoing(Boolean.FALSE);
					builder.setDefaults(Notification.DEFAULT_ALL);
					
					Intent intent = new Intent("android.intent.action.DOWNLOAD_APP_OPEN_PPTV");
					intent.setClassName(context, DownloadReceiver.class.getName());
					// Unlike the video path, the installed notification always uses the row id as
					// both notification id and request code.
					int _id = c.getInt(0);
					intent.putExtra("_id", _id);
					builder.setContentIntent(PendingIntent.getBroadcast(context, _id, intent, 0));
					notificationMgr.notify(_id, builder.build());
					String type = c.getString(2);
					if ("app".equals(type)) {
						// The installer name may carry a source code after '#'. For "<own
						// package>#3" the index is above 0 and not last, so "3" is sent as the
						// statistic and mapped by saveRecomSource. A trailing "#" or no '#' skips
						// both.
						int tmpIndex = s.indexOf("#");
						if (tmpIndex > 0 && (tmpIndex < (s.length() - 1))){
							String tjsrc = s.substring(tmpIndex + 1);
							DownloadStatistics.sendStatistics(context, "install", tjsrc, c.getString(3));
							DownloadNotification.saveRecomSource(context, s.substring((tmpIndex+1)));
						}
					} else if ("game".equals(type)) {
						// Game rows report through the stored DownloadInfo found by app_sid, and
						// only when that lookup returns non-null.
						DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, c.getString(3));
						if (downloadInfo != null){
							DataService.appRecomDataSendBip(downloadInfo.tjInstallsuc);
						}
					}
				}
			}
		} catch (Throwable e) {
			LogUtils.error("" + e,e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					LogUtils.error("" + e,e);
				}
			}
		}
	
	}
	
    /**
     * 封装推荐安装源内部检测到的安装源
     */
    private static void saveRecomSource(Context context, String source) {
        // Codes "1" to "5" map to fixed labels. Any other code leaves recomSource null, and no
        // event is reported.
        String recomSource = null;
        if ("1".equals(source)) {
            recomSource = "通知栏";
        } else if ("2".equals(source)) {
            recomSource = "列表";
        } else if ("3".equals(source)) {
            recomSource = "首页推荐位";
        } else if ("4".equals(source)) {
            recomSource = "详情页推荐位";
        } else if ("5".equals(source)) {
            recomSource = "退出";
        }
        if (!TextUtils.isEmpty(recomSource)) {
            AccountManager.reportEvent(context, "recom_app_installed_source", recomSource);
        }
    }
}
