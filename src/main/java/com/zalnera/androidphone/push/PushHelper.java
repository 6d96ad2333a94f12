/*
 * Connects the app to the GalveDor push SDK: init configures the SDK and its receivers, then
 * startPush or stopPush enables delivery according to settings. After registration succeeds,
 * PushRegisterReceiver calls gatherAppInfo with the device token. Incoming notifications are built
 * by buildNotification, and clicked messages are routed by handleClickMessage to an in-app page,
 * the launcher activity or a web proxy activity. The static started flag is the only state, shared
 * by startPush and stopPush.
 */
package com.zalnera.androidphone.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.WebJumpProxyActivity;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.bean.YXAppInfo;
import com.galvedor.lib.bean.YXMessage;

import org.json.JSONObject;

/**
 * Thin layer over GalveDorManager. The static started flag makes start and stop each toggle the SDK
 * only once per process.
 */
public class PushHelper {

	/**
	 * True while this class has push enabled in the SDK; startPush enables only when it is false,
	 * and stopPush disables only when it is true.
	 */
	private static boolean started = false;
	
	/**
	 * Maps the message's actionType string to 1, 2 or 3; a null message, a non-numeric value or
	 * any other number yields -1, e.g. "7" gives -1.
	 */
	private static int parseActionType(YXMessage item) {
        int result = -1;
        if (null != item) {            
            int actionType = -1;
            try {
                actionType = Integer.parseInt(item.actionType);
            } catch (Exception e) {
                LogUtils.error("pushlog push " + e);
                actionType = -1;
            }
            
            switch (actionType) {
                case 1:
                    result = 1;//1: 原生页面
                    break;
                    
                case 2:
                    result = 2; // 2: H5
                    break;
                    
                case 3:
                    result = 3;
                    break;
                    
                default:
                    break;
            }
        }
        
        return result;
    }

	public static void init(Application app) {
		GalveDorManager.setIsDebug(false);
		// Overwrites the stored GalveDor id; PushMessageReceiver later sets it from a clicked
		// message's upnsId.
		AccountPreferences.setGalveDorId(app, "");
		LogUtils.debug("pushlog push YXSDK init...");
		// Receivers and message options are configured before startPush can enable delivery.
		GalveDorManager.initPush(app, new PushRegisterReceiver(app));
		GalveDorManager.setYXCustomMessageReceiver(new PushMessageReceiver());
		GalveDorManager.setYXMessagePlaySound(true);
		GalveDorManager.setYXMessagePlayVibrate(true);
		GalveDorManager.setYXMessageNoDisturbTime(0, 0, 0, 0);
		
		startPush(app);
	}
	
	 public static void startPush(Context context) {
		 // Push is stopped whenever it is disabled in config, the user has turned push off, or the
		 // network warning flag is set; only otherwise is it enabled.
		 if (!ConfigUtil.isPushOpen(context) || !PlayerSettings.getPushReceived(context) || DataCommon.IS_ENABLE_NET_WARNING) {
			stopPush(context);
		} else {
			if (!started) {
				GalveDorManager.setPushEnable(true);
				LogUtils.error("pushlog push start Push!!");
				started = true;
			}
		}
    }
	
	 public static void gatherAppInfo(Context context, String token) {
        LogUtils.debug("pushlog push appGather--> token: " + token);
        // Uses the application context and reports the upload result to PushGatherInfoReceiver.
        GalveDorManager.appInfoYXGather(context.getApplicationContext(), 
                new YXAppInfo("4", "TVPAD", PackageUtils.getVersionName(context), null, "1", "1", token), 
                new PushGatherInfoReceiver());
    }
	
	 /**
	  * Ignores a null context or message; for types 1 and 2 the application context must be a
	  * PPTVApplication.
	  */
	 public static void handleClickMessage(Context context, YXMessage msg) {
		if (context != null && msg != null) {
			LogUtils.error("pushlog push handleClickPushMsg " + msg);
			String pushId = "";
			int actionType = parseActionType(msg);
			// pushId stays empty when actionParam is not valid JSON or lacks the key.
			try {
                JSONObject json = new JSONObject(msg.actionParam);
                pushId = json.optString("pushid");
            } catch (Exception e) {
                LogUtils.error("" + e);
                pushId = "";
            }
            
			// Recorded before routing, so messages of unknown type still log the event.
			BipManager.onEvent(context, pushId, msg.action);
            switch (actionType) {
                case 2: //2: H5
                case 1: //1：原生
                    Module$DlistItem item = new Module$DlistItem();
                    item.title = msg.title;
                    item.link = msg.action;
                    // Type 1 targets a native page, type 2 an HTML5 page.
                    if (1 == actionType) {
                        item.target = "native";
                    } else {
                        item.target = "html5";
                    }
                    
                    Activity userCurrentActivity = ((PPTVApplication) context.getApplicationContext()).getCurrentActivity();
                    // With the app running and an activity in front, the item opens on top of that
                    // activity; otherwise FirstActivity starts with the item and push id as
                    // extras.
                    if (PlayerSettings.getAppRun(context)
                            && userCurrentActivity != null) {
                        CategoryLinkRouter.openModelWithSource(userCurrentActivity, item, 10, pushId);
                    } else {
                        Intent intent = new Intent(context, FirstActivity.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.putExtra("startExtra", "push");
                        intent.putExtra("push_id", pushId);
                        intent.putExtra("extra_push_jump_item", item);
                        // NEW_TASK is needed because the context here may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                     
                    break;
                    
                case 3:
                    Intent intent = new Intent(context, WebJumpProxyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without an action, the proxy activity starts with no data URI.
                    if (!TextUtils.isEmpty(msg.action)) {
                        intent.setData(Uri.parse(msg.action));
                    }
                    context.startActivity(intent);
                    
                default:
                    break;
            }
		}
	}

	/**
	 * Disables the SDK only if startPush had enabled it, then clears the flag.
	 */
	public static void stopPush(Context context) {
		if (true == started) {
			GalveDorManager.setPushEnable(false);
			LogUtils.error("pushlog push stop Push!!");
			started = false;
		}
	}
	
	
	/**
	 * Builds a custom-layout notification from a non-null message, falling back to the push_note
	 * string when the title is empty.
	 */
	public static Notification buildNotification(Context context,YXMessage msg) {
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        contentView.setTextViewText(R.id.title_text, TextUtils.isEmpty(msg.title) ? context.getString(R.string.push_note) : msg.title);
        contentView.setTextViewText(R.id.message, msg.alert);
        contentView.setTextViewText(R.id.time, DateUtils.stringFrom(0, "HH:mm"));

        Notification notification = new NotificationCompat.Builder(context)
        .setCustomContentView(contentView)
        .setSmallIcon(R.drawable.icon).build();

        // Auto-cancel removes it when tapped, DEFAULT_ALL adds the default sound, vibration and
        // lights, and clearing ONGOING lets the user swipe it away.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        
        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
        return notification;
	}

}
