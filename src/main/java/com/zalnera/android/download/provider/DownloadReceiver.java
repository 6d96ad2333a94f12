/*
 * Handles the broadcasts for the download subsystem. These are the notification taps posted by
 * DownloadNotification (install, open, list), a download-directory-change prompt, package install
 * and removal, boot, shutdown, connectivity changes and media-scan completion. Connectivity
 * changes pause or resume all tasks through DownloadManager. Shutdown pauses them. A package-added
 * event hands off to DownloadNotification.notifyInstall. Actions not listed fall through with no
 * effect.
 */
package com.zalnera.android.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

public class DownloadReceiver extends BroadcastReceiver{

	/**
	 * Strips the directory and extension only when a dot follows the last slash.
	 * "/sdcard/a/movie.mp4" becomes "movie". A path with no slash, or no dot after it, is returned
	 * unchanged.
	 */
	private String getFileName(String file){
		if(!TextUtils.isEmpty(file)){
			if(file.lastIndexOf("/")>=0&&file.lastIndexOf(".")>file.lastIndexOf("/")){
				file = file.substring(file.lastIndexOf("/")+1,file.lastIndexOf("."));
			}
		}
		return file;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			LogUtils.debug( "action:" + intent.getAction());		
			if("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV".equals(intent.getAction())){
				
				String file = intent.getStringExtra("file");
				int mid = intent.getIntExtra("mid", 0);
				Intent i = new Intent();
				i.setClassName(context, "com.zalnera.androidphone.layout.DownloadDialogActivity");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("type", 0);
					i.putExtra("mid", mid);
					i.putExtra("file", file);	
					// The dialog text embeds the bare file name from getFileName, not the full
					// path.
					i.putExtra("content", "旧下载目录空间不足，是否将\""+getFileName(file)+"\"在当前下载目录下重新下载");
				context.startActivity(i);
			}else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){
				String dataString = intent.getDataString(); //e:package:com.evzapp  包名
				// The data string has the form "package:<name>", so dropping the 8-character
				// prefix leaves the name. A string no longer than the prefix is skipped.
				int offset = ("package:").length();				
				if (dataString != null && dataString.length() > offset) {
					String packageName = dataString.substring(offset);
					LogUtils.debug( "package:" + packageName);									
					DownloadNotification.notifyInstall(context, packageName);
				}
		        
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
				String dataString = intent.getDataString(); //e:package:com.evzapp  包名
				
				int offset = ("package:").length();
				if (dataString != null && dataString.length() > offset) {
					String packageName = dataString.substring(offset);
					LogUtils.debug( "package:" + packageName);
				}
			}else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
				LogUtils.debug( "Receiver onBoot");
			}else if(Intent.ACTION_SHUTDOWN.equals(intent.getAction())){
				LogUtils.debug( "Receiver shut down");
				// Pauses every task before power-off, with the same arguments the connectivity
				// path uses.
				DownloadManager.getInstance(context).pauseAllTasks(Boolean.FALSE,null);
				
			}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
				LogUtils.debug( "Receiver onConnectivity");
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);


				if(info != null){
					LogUtils.error(info.toString());
				}
				// No network pauses all tasks. With a network, DownloadHelper.check decides
				// between resume and pause. ApiUrlHelper is told about the network in both of
				// those cases.
				if(!NetworkUtils.isNetworkAvailable(context)){
					LogUtils.error("download receiver pauseAllTasks");
					DownloadManager.getInstance(context).pauseAllTasks(Boolean.FALSE,null);
				}else{
					if(DownloadHelper.check(context,false,true, null, null,false)){
						LogUtils.error("download receiver resumeAllTask");					
						DownloadManager.getInstance(context).resumeAllTask(false);					
					}else{	
						LogUtils.error("download receiver pauseAllTasks");
						DownloadManager.getInstance(context).pauseAllTasks(Boolean.FALSE,null);
					}
					ApiUrlHelper.onNetworkAvailable(context);
				}
				
			}else if("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV".equals(intent.getAction())){
				// A missing _id extra becomes -1 and is passed on unchanged.
				int _id = intent.getIntExtra("_id", -1);
				DownloadStatistics.installApp(context,_id,"1");
			}else if("android.intent.action.DOWNLOAD_APP_OPEN_PPTV".equals(intent.getAction())){
				int _id = intent.getIntExtra("_id", -1);
				DownloadStatistics.openApp(context,_id,"1");
			}else if("android.intent.action.DOWNLOAD_LIST_PPTV".equals(intent.getAction())){
				
				int _id = intent.getIntExtra("_id", -1);
				LogUtils.debug("Receiver list for "+_id);
				String mimeType = intent.getStringExtra("mimetype");
				String channelType = null;
				if(intent.hasExtra("channel_type")){
					channelType = intent.getStringExtra("channel_type");
				}
				// The cached page opens for any non-APK type, and for APKs only when the channel
				// type is "app" or "game".
				if(!"application/vnd.android.package-archive".equals(mimeType)||"app".equals(channelType)||"game".equals(channelType)){
					// The deep link is started only once sJumpActivity has been assigned by other
					// code. Its value is not otherwise used here.
					if(sJumpActivity!=null){
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("pptv://page/cache/cached"));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setPackage("com.zalnera.androidpad");
						context.startActivity(i);
					}
				}
				NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if(notificationMgr!=null){
					// Cancels by row id. Video types were posted under
					// DownloadNotification.DEFAULT_VIDEO_NOTIFICATION, so that id is not touched
					// here.
					if(_id!=-1){
						notificationMgr.cancel(_id);
					}
				}
			}
			/* 处理广播事件 */
			else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
				// Re-broadcasts scan completion as a local app action for listeners elsewhere in
				// the program.
				context.sendBroadcast(new Intent("action.local.video.scan.complete"));
			}
		}
	}

	public static Class<?> sJumpActivity;
}
