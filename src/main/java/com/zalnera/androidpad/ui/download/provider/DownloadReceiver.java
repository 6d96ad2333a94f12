/*
 * Reacts to system and app broadcasts that affect downloads: package installs, shutdown,
 * connectivity changes and actions raised from download notifications. Each branch compares the
 * intent's action with one fixed string and hands the work to the download helpers, so at most one
 * branch runs per broadcast. Downloads resume only on an available non-mobile network where the
 * helper reports matching downloads; every other connectivity state pauses them.
 */
package com.zalnera.androidpad.ui.download.provider;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

public class DownloadReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent != null)
    {
      Logger.debug("action:" + intent.getAction());
      if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))
      {
        String dataString = intent.getDataString();
        // Package broadcasts carry data like "package:com.example.app"; skipping the 8-character
        // prefix leaves "com.example.app".
        int prefixLength = "package:".length();
        // Requiring more than the prefix length ensures the package name is non-empty.
        if ((dataString != null) && (dataString.length() > prefixLength))
        {
          String packageName = dataString.substring(prefixLength);
          Logger.debug("package:" + packageName);
          DownloadNotifier.onPackageInstalled(context, packageName);
        }
      }
      else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()))
      {
        String dataString = intent.getDataString();
        int prefixLength = "package:".length();
        // Removals are only logged.
        if ((dataString != null) && (dataString.length() > prefixLength)) {
          Logger.debug("package:" + dataString.substring(prefixLength));
        }
      } else { if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
          Logger.debug("Receiver onBoot");
          // Boot needs no work here.
          return;
        }if ("android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction())) {
          Logger.debug("Receiver shut down");
          // Passes true, as every pause call in this receiver does.
          DownloadCountHelper.pauseDownloads(context, true);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE"
          .equals(intent.getAction())) {
          Logger.debug("Receiver onConnectivity");
          NetworkInfo networkInfo = (NetworkInfo)intent
            .getParcelableExtra("networkInfo");
          if (networkInfo != null) {
            Logger.error(networkInfo.toString());
          }
          // Only a non-mobile connection qualifies; a mobile connection falls through to the pause
          // branch.
          if ((NetworkUtil.isNetworkAvailable(context)) && 
            (!NetworkUtil.isMobileNetwork(context))) {
            // The helper decides whether any downloads match these arguments; if none do,
            // downloads are paused instead of resumed.
            if (DownloadCountHelper.hasDownloads(context, false, true, null, 
              null, false))
              DownloadCountHelper.resumeDownloads(context);
            else
              DownloadCountHelper.pauseDownloads(context, true);
          }
          else
            DownloadCountHelper.pauseDownloads(context, true);
        } else if ("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV"
          .equals(intent.getAction())) {
          // A missing "_id" extra arrives as -1.
          DownloadAppActions.installApp(context, intent
            .getIntExtra("_id", -1), "1");
        } else if ("android.intent.action.DOWNLOAD_APP_OPEN_PPTV"
          .equals(intent.getAction())) {
          DownloadAppActions.openApp(context, intent
            .getIntExtra("_id", -1), "1");
        } else if ("android.intent.action.DOWNLOAD_LIST_PPTV"
          .equals(intent.getAction())) {
          Logger.debug("Receiver list for " + 
            intent.getIntExtra("_id", -1));
          Intent launchIntent = new Intent(context, 
            FirstActivity.class);
          // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
          launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // MAIN with the LAUNCHER category opens the app's entry activity.
          launchIntent.setAction("android.intent.action.MAIN");
          launchIntent.addCategory("android.intent.category.LAUNCHER");
          context.startActivity(launchIntent);
          NotificationManager notificationManager = (NotificationManager)context
            .getSystemService("notification");
          if (notificationManager != null) {
            int notificationId = intent.getIntExtra("_id", -1);
            // -1 means the intent had no id, so no notification is cancelled.
            if (notificationId != -1)
              notificationManager.cancel(notificationId);
          }
        }
      }
    }
  }
}
