/*
 * Reacts to connectivity broadcasts that carry a NetworkInfo extra. When a mobile connection
 * becomes connected while the SDK's player engine runs and the user has not allowed playback, it
 * marks the SDK as broken by 3G, brings DTPlayerActivity forward if it is already on top, posts a
 * notice, and then stops the engine. onReceive stores the context in mContext, which the two
 * helpers read. Wi-Fi events and disconnections are logged but cause no other action.
 */
package com.lannorix.minifm.receives;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.activities.DTPlayerActivity;
import com.lannorix.minifm.media.PlayerEngine;

import java.util.List;

/**
 * 网络切换的广播监听
 */
public class NetworkReceiver extends BroadcastReceiver
{
    private static final String TAG                  = "NetworkReceiver";

    private Context             mContext;

    /**
     * 切换到移动网络时，正在播放的音乐被停止。显示notify.点击notify进入播放器界面。
     */
    public static final int BREAK_PLAYER_NOTIFY_ID = 19870908;

    /**
     * Returns true only when the single top task from getRunningTasks(1) has DTPlayerActivity from
     * this package as its top activity. The class name is matched ignoring case and the package
     * exactly. Any missing context, service or task data yields false.
     */
    private boolean isInMiniLannorix()
    {
        boolean isInTheApp = false;
        ActivityManager am = null;
        if (mContext != null) {
            am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);
        if (appTask != null && !appTask.isEmpty())
        {
            ActivityManager.RunningTaskInfo runningTaskInfo = appTask.get(0);
            if (runningTaskInfo != null)
            {
                ComponentName componentInfo = runningTaskInfo.topActivity;
                if (componentInfo != null)
                {
                    Log.d(TAG, "isInTheApp pkg:" + componentInfo.getPackageName());
                    Log.d(TAG, "isInTheApp cls:" + componentInfo.getClassName());

                    isInTheApp = DTPlayerActivity.class.getName().equalsIgnoreCase(componentInfo.getClassName())
                            && mContext.getPackageName().equals(componentInfo.getPackageName());
                }
            }
        }
        return isInTheApp;
    }

    /**
     * Posts the 3G notice; tapping it opens DTPlayerActivity with from_notification=true, and the
     * notice then clears itself.
     */
    private void showNotification() {
        if (mContext == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        // Icons are resolved by drawable name at runtime; getIdentifier returns 0 when a name is
        // absent.
        mBuilder.setContentTitle("温馨提醒").setContentText("网络切换到3G，音频停止播放。").
                setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier("dtmini_logo", "drawable",
                        mContext.getPackageName()))).setSmallIcon(mContext.getResources().getIdentifier("dtmini_large_lannorix_logo",
                        "drawable", mContext.getPackageName()));
        Notification notification = mBuilder.build();
        Intent intent = new Intent(mContext, DTPlayerActivity.class);
        intent.putExtra("from_notification", true);
        // The notify ID doubles as the request code, and FLAG_CANCEL_CURRENT drops any earlier
        // PendingIntent with that code, so only the latest extras are live.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,BREAK_PLAYER_NOTIFY_ID,intent,PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Reusing one fixed ID replaces an existing notice instead of stacking another.
        notificationManager.notify(BREAK_PLAYER_NOTIFY_ID, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Stored before the null check because isInMiniLannorix and showNotification read mContext,
        // not the argument.
        mContext = context;
        if (context == null || intent == null)
        {
            return;
        }
        
        // Broadcasts without the NetworkInfo extra are ignored.
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        
        if (info == null)
        {
            return;
        }
        
        Log.d("Network:", (new StringBuilder(String.valueOf(info.getTypeName()))).append("/").append(info.getSubtypeName()).append(" |  ")
                .append(info.getState()).toString());
        
        Log.d("Network", "networkInfo;==" + info);
        
        NetworkInfo.State state = info.getState();
        // The state is compared as a string, so a null state matches neither branch.
        String stateString = state == null ? null : state.toString();
        if (NetworkInfo.State.CONNECTED.toString().equalsIgnoreCase(stateString))
        {
            if ("WIFI".equalsIgnoreCase(info.getTypeName()))
            {
            }
            else if ("mobile".equalsIgnoreCase(info.getTypeName()))
            {
                final LannoRixSdk sdk = LannoRixSdk.getInstance();
                PlayerEngine playerEngineProxy = null;
                if (sdk != null)
                {
                    playerEngineProxy = sdk.getPlayerEngineInterface();
                }
                // The stop needs a running engine and no user consent for mobile playback. sdk is
                // non-null whenever playerEngineProxy is, so isUserAllowPlay is only reached on a
                // live sdk.
                if (playerEngineProxy != null && playerEngineProxy.isPlayerRun() && !sdk.isUserAllowPlay())
                {
                    // The flag is recorded on the SDK singleton before the activity launch, notice
                    // and stop.
                    sdk.setIs3GSaveBreaked(true);
                    Log.d(TAG, "onReceiver()  is3GSaveBreaked = " + sdk.isIs3GSaveBreaked());
                    // NEW_TASK is required because a receiver's context is not an activity.
                    if (isInMiniLannorix()) {
                        Intent activityIntent = new Intent(context, DTPlayerActivity.class);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    }
                    showNotification();
                    // The engine is stopped last, after the flag, relaunch and notice.
                    playerEngineProxy.stop();
                }
            }
        }
        else if (NetworkInfo.State.DISCONNECTED.toString().equalsIgnoreCase(stateString))
        {
            // Disconnects of either network type currently take no action.
            if ("WIFI".equalsIgnoreCase(info.getTypeName()))
            {
            }
            else if ("mobile".equalsIgnoreCase(info.getTypeName()))
            {
            }
        }
    }
}
