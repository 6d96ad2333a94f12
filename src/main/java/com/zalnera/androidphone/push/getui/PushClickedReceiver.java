/*
 * Handles taps on push notifications built by PushNotifier. It unpacks the wrapped launch intent
 * and the PushInfo from the broadcast. It then starts that intent, or, for priority native links
 * while the app has a current activity, routes the link inside that activity. Finally it reports
 * the click through BipManager. Nothing happens unless the action matches and a PushInfo is
 * present.
 */
package com.zalnera.androidphone.push.getui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.push2.PushInfo;
import com.zalnera.androidphone.utils.PageLinkRouter;

public class PushClickedReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        if (context != null && intent != null) {
            String action = intent.getAction();
            // Only the PendingIntent built in PushNotifier.show carries this action, and both
            // extras below are read with PushNotifier's shared keys.
            if (PushNotifier.ACTION_PUSH_CLICKED.equals(action)) {
                Intent realIntent = intent.getParcelableExtra(PushNotifier.EXTRA_REAL_INTENT);
                PushInfo pushInfo = (PushInfo) intent.getSerializableExtra(PushNotifier.EXTRA_PUSH_INFO);

                if (pushInfo != null) {
                    LogUtils.debug("PushClickedReceiver " + pushInfo.newsTitle + ", " + pushInfo.id);
                    try {
                        // With no wrapped intent nothing is launched, but the click is still
                        // reported below.
                        if (realIntent != null)
                            if (realIntent.getBooleanExtra(PushNotifier.EXTRA_PUSH_INFO_PRIORITY, false)) {
                                PPTVApplication app = (PPTVApplication) context.getApplicationContext();
                                Activity activity = app.getCurrentActivity();
                                if (PlayerSettings.getAppRun(context) && activity != null) {
                                    Module$DlistItem item = new Module$DlistItem();
                                    item.target = "native";
                                    item.link = pushInfo.url;
                                    // The value 10 matches the view_from extra PushNotifier puts
                                    // on player intents, and the push id goes along with the link.
                                    PageLinkRouter.handleNativeLink(activity, item, 10, pushInfo.id);
                                } else {
                                    // A receiver's context is not an Activity, so NEW_TASK is
                                    // required before startActivity.
                                    realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(realIntent);
                                }
                            } else {
                                realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(realIntent);
                            }

                        // report
                        BipManager.onEvent(context, pushInfo);
                    } catch (Exception e) {
                        // Any launch or reporting failure is only logged, so the broadcast ends
                        // quietly.
                        LogUtils.error("PushClickedReceiver " + e);
                    }
                }
            }
        }
    }
}
