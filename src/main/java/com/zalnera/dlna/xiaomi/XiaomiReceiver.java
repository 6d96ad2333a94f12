/*
 * Dispatches incoming broadcasts by action through one else-if chain, so each intent takes at most
 * one branch and unknown actions are ignored. Boot and connectivity changes may start DMRService.
 * The binding-code action starts DMRSdkService with a remote-connect action. The stop, unmount and
 * resume actions, which PPTVXiaomi sends, stop or resume downloads, and so does the
 * download-control action carrying a COMMAND extra.
 */
package com.zalnera.dlna.xiaomi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnera.android.data.config.ConfigManager;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.androidpad.utils.FeatureUtil;
import com.zalnera.dlna.dmr.DMRConfig;
import com.zalnera.dlna.dmr.DMRSdkService;
import com.zalnera.dlna.dmr.DMRService;

public class XiaomiReceiver extends  BroadcastReceiver{

	public static final String ACTION_GET_BINDING_CODE = "com.duokan.duokantv.action.GET_BINDING_CODE";
	private static final String ACTION_DOWNLOAD_CONTROL = "com.duokan.duokantv.action.DOWNLOAD_CONTROL.PPTV";
	private static final String INTENT_EXTRA_KEY = "COMMAND";
	private static final String ACTION_RESUME_TASK = "com.zalnera.dlna.xiaomi.ACTION_RESUME_TASK";
	private static final String ACTION_STOP_TASK = "com.zalnera.dlna.xiaomi.ACTION_STOP_TASK";
	private static final String ACTION_UNMOUNTS = "com.zalnera.dlna.xiaomi.ACTION_UNMOUNTS";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			Logger.debug("action:" + intent.getAction());
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) 
					|| ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ) {
				String mode = DownloadManager.getMode(context);
				String s_channel = ConfigManager.getInstance(context).getString("update");
				// DMRService starts when DMR is enabled, with FeatureUtil's default setting passed
				// in. In addition, either the "update" channel must be a forced DMR channel, or it
				// must not be excluded and the download mode must be "2". For example, an ordinary
				// channel in mode "1" starts nothing.
				if ( (FeatureUtil.isForcedDmrChannel(s_channel) && DMRConfig.isDMREnabled(context,
					FeatureUtil.getDefaultDmrSetting())) || ( !FeatureUtil.isExcludedChannel(s_channel) && "2".equals(mode) && DMRConfig.isDMREnabled(context,
						FeatureUtil.getDefaultDmrSetting())) ) {
					  Logger.debug("startService DMRService:");
					  context.startService(new Intent(context, DMRService.class));
					}
			} else if (ACTION_GET_BINDING_CODE.equals(intent.getAction())) {
				Intent serviceIntent = new Intent(context, DMRSdkService.class);
				serviceIntent.setAction("com.zalnera.dlna.ACTION_REMOTE_CONNECT");
				context.startService(serviceIntent);
			} else if (ACTION_STOP_TASK.equals(intent.getAction()) || ACTION_UNMOUNTS.equals(intent.getAction()) ) {
				
				DownloadController.stopAll(context, false);
			} else if (ACTION_RESUME_TASK.equals(intent.getAction()) ) {
				DownloadController.resumeTasks(context);
				context.startService(new Intent(context, DownloadService.class));
			} else if (ACTION_DOWNLOAD_CONTROL.equals(intent.getAction()) && intent.hasExtra(INTENT_EXTRA_KEY)) {
				// hasExtra guarantees that COMMAND is present. A value that is not an int reads as
				// the default 0 and so stops downloads, while ints other than 0 and 1 are ignored.
				int key = intent.getIntExtra(INTENT_EXTRA_KEY, 0);
				if (key == 1) {
					DownloadController.resumeTasks(context);
					context.startService(new Intent(context, DownloadService.class));
				}  else if (key == 0) {
					// This branch stops through DownloadService with the "ACTION_STOP" action, not
					// through DownloadController.stopAll as the stop-task branch does.
					context.startService(new Intent("ACTION_STOP", null,
							context, DownloadService.class));
				}
			}
			
		}
		
	}

}
