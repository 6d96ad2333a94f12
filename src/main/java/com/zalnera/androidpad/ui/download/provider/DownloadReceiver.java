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

/**
 * Handles package installs, shutdown, connectivity changes and the download notification actions.
 */
public class DownloadReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      Logger.debug("action:" + paramIntent.getAction());
      if ("android.intent.action.PACKAGE_ADDED".equals(paramIntent.getAction()))
      {
        String str2 = paramIntent.getDataString();
        // Data strings look like "package:com.example.app". Requiring a longer string skips an
        // empty package name.
        int i1 = "package:".length();
        if ((str2 != null) && (str2.length() > i1))
        {
          String str3 = str2.substring(i1);
          Logger.debug("package:" + str3);
          DownloadNotifier.onPackageInstalled(paramContext, str3);
        }
      }
      else if ("android.intent.action.PACKAGE_REMOVED".equals(paramIntent.getAction()))
      {
        String str1 = paramIntent.getDataString();
        int n = "package:".length();
        if ((str1 != null) && (str1.length() > n)) {
          Logger.debug("package:" + str1.substring(n));
        }
      } else { if ("android.intent.action.BOOT_COMPLETED".equals(paramIntent.getAction())) {
          Logger.debug("Receiver onBoot");
          // Boot needs no action beyond logging.
          return;
        }if ("android.intent.action.ACTION_SHUTDOWN".equals(paramIntent.getAction())) {
          Logger.debug("Receiver shut down");
          // Downloads are paused before the device goes down.
          DownloadCountHelper.pauseDownloads(paramContext, true);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE"
          .equals(paramIntent.getAction())) {
          Logger.debug("Receiver onConnectivity");
          NetworkInfo localNetworkInfo = (NetworkInfo)paramIntent
            .getParcelableExtra("networkInfo");
          if (localNetworkInfo != null) {
            Logger.error(localNetworkInfo.toString());
          }
          // Downloads resume only on an available non-mobile network, and only when the check
          // finds downloads. Otherwise they are paused.
          if ((NetworkUtil.isNetworkAvailable(paramContext)) && 
            (!NetworkUtil.isMobileNetwork(paramContext))) {
            if (DownloadCountHelper.hasDownloads(paramContext, false, true, null, 
              null, false))
              DownloadCountHelper.resumeDownloads(paramContext);
            else
              DownloadCountHelper.pauseDownloads(paramContext, true);
          }
          else
            DownloadCountHelper.pauseDownloads(paramContext, true);
        } else if ("android.intent.action.DOWNLOAD_APP_INSTALL_PPTV"
          .equals(paramIntent.getAction())) {
          // "_id" falls back to -1 when the extra is absent.
          DownloadAppActions.installApp(paramContext, paramIntent
            .getIntExtra("_id", -1), "1");
        } else if ("android.intent.action.DOWNLOAD_APP_OPEN_PPTV"
          .equals(paramIntent.getAction())) {
          DownloadAppActions.openApp(paramContext, paramIntent
            .getIntExtra("_id", -1), "1");
        } else if ("android.intent.action.DOWNLOAD_LIST_PPTV"
          .equals(paramIntent.getAction())) {
          Logger.debug("Receiver list for " + 
            paramIntent.getIntExtra("_id", -1));
          Intent localIntent = new Intent(paramContext, 
            FirstActivity.class);
          // 268435456 is FLAG_ACTIVITY_NEW_TASK, required to start an activity from a receiver
          // context.
          localIntent.addFlags(268435456);
          localIntent.setAction("android.intent.action.MAIN");
          localIntent.addCategory("android.intent.category.LAUNCHER");
          paramContext.startActivity(localIntent);
          NotificationManager localNotificationManager = (NotificationManager)paramContext
            .getSystemService("notification");
          if (localNotificationManager != null) {
            int k = paramIntent.getIntExtra("_id", -1);
            // -1 means no id was sent, so no notification is cancelled.
            if (k != -1)
              localNotificationManager.cancel(k);
          }
        }
      }
    }
  }
}
