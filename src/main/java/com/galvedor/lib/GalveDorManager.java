/*
 * Wraps the PushAgent client behind static methods that share the mPushAgent and mHandler fields.
 * initPush fills both fields, then registers on a new thread: it first registers the Xiaomi
 * channel when manifest metadata allows, then registers the agent and reports to a
 * GalveDorRegisterResultReceiver. The enable, token, message-receiver and notification setters all
 * read mPushAgent and only log when it is null, so initPush must run first.
 * setYXCustomMessageReceiver installs nested handlers that turn each UMessage into a YXMessage and
 * forward it to one GalveDorMessageReceiver. appInfoYXGather fills a YXAppInfo with device
 * identifiers and location and passes it to YXNetworkUtils.
 */
package com.galvedor.lib;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.galvedor.lib.bean.YXAppInfo;
import com.galvedor.lib.utils.YXDeviceUtils;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXNetworkUtils;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXMessageUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.entity.UMessage;

import org.android.agoo.xiaomi.MiPushRegistar;

public class GalveDorManager {
	
	private static final String TAG = "GalveDor:[GalveDorManager]";
	
	/**
	 * 是否开启 debug log
	 */
	private static boolean logDebug = false;
	
	/**
	 * Read only by initPush when it sets the agent's debug mode, so setIsDebug must come before
	 * initPush to reach the agent.
	 */
	private static boolean isDebug = false;
	
	/**
	 * Stays null until initPush obtains an instance; each setter checks it on every call instead
	 * of caching it.
	 */
	static PushAgent mPushAgent;
	
	/**
	 * Created only in initPush, after the agent, and used by CustomMessageHandler to move
	 * custom-message delivery onto the main looper.
	 */
	static Handler mHandler;
	
	/**
	 * Sets both flags, whereas setLogDebug changes only logDebug and leaves the agent's debug mode
	 * input untouched.
	 */
	public static void setIsDebug(boolean logDebug) {
		GalveDorManager.logDebug = logDebug;
		GalveDorManager.isDebug = logDebug;
	}
	
	public static boolean isDebug() {
		return isDebug;
	}
	
	public static void setLogDebug(boolean logDebug) {
		GalveDorManager.logDebug = logDebug;
	}

	public static boolean getLogDebug() {
		return logDebug;
	}

	public static String getVersion() {
		return "1.4";
	}
	
	/**
	 * 初始化推送
	 * 
	 * @param application
	 * @param pushRegisterResultReceiver
	 */
	public static void initPush(final Application application,
			final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
		
		YXLogUtils.i(TAG, "[func#initPush] 运行");
		
		// These early returns happen before the receiver is used, so a null argument yields no
		// callback at all, only a warning.
		if (application == null) {
			YXLogUtils.w(TAG, "[func#initPush] 传入 application 为空");
			return;
		}
		if (pushRegisterResultReceiver == null) {
			YXLogUtils.w(TAG, "[func#initPush] 传入 pushRegisterResultReceiver 为空");
			return;
		}
		
		// Stored in the static field before the thread starts, because PushRegisterTask reads
		// GalveDorManager.mPushAgent when it runs rather than taking a copy.
		mPushAgent = PushAgent.getInstance(application);
		// On this path mHandler is never created, so later custom-message handling has no handler
		// to post to.
		if (mPushAgent == null) {
			YXLogUtils.w(TAG, "[func#initPush] mPushAgent 为空");
			return;
		}
		// The debug flag is copied once here; later setIsDebug calls do not reach an agent that is
		// already set up.
		mPushAgent.setDebugMode(isDebug);
		// The main looper makes CustomMessageDelivery, and so onMessageReceive, run on the
		// application's main thread.
		mHandler = new Handler(application.getMainLooper());
		
		// initPush returns before registration finishes; the outcome arrives later through the
		// receiver via RegisterResultCallback.
		new Thread(new PushRegisterTask(application, pushRegisterResultReceiver)).start();// 耗时操作
	}

	/**
	 * app 启动的时候调用
	 * 
	 * @param context
	 */
	public static void onYXAppStart(Context context) {
		YXLogUtils.i(TAG, "[func#onYXAppStart] 运行");
		// Fetches its own PushAgent instance from the context instead of using mPushAgent, so it
		// does not depend on initPush having run.
		PushAgent.getInstance(context).onAppStart();
	}

	/**
	 * 开启关闭推送
	 * 
	 * @param isEnable
	 */
	public static void setPushEnable(boolean isEnable) {
		YXLogUtils.i(TAG, "[func#setPushEnable] 运行, pushEnable = " + isEnable);
		// When not initialised, the request is dropped with only a warning.
		if (mPushAgent == null) {
			YXLogUtils.w(TAG, "[func#setPushEnable] mPushAgent 为空");
			return;
		}
		// The log-only callbacks give the caller no result; use the two-argument overload to learn
		// the outcome.
		if (isEnable) {
			mPushAgent.enable(new EnableLogCallback());
		} else {
			mPushAgent.disable(new DisableLogCallback());
		}
	}

	/**
	 * 开启关闭推送
	 * 
	 * @param isEnable
	 * @param pushEnableResultReceiver
	 */
	public static void setPushEnable(boolean isEnable, final GalveDorEnableResultReceiver pushEnableResultReceiver) {
		YXLogUtils.i(TAG, "[func#setPushEnable] 运行, pushEnable = " + isEnable);
		if (mPushAgent == null) {
			YXLogUtils.w(TAG, "[func#setPushEnable] mPushAgent 为空");
			return;
		}
		// A null receiver means neither enable nor disable is sent to the agent, unlike the
		// one-argument overload, which always sends it once the agent exists.
		if (pushEnableResultReceiver == null) {
			YXLogUtils.w(TAG, "[func#setPushEnable] 传入 pushEnableResultReceiver 为空");
			return;
		}
		
		if (isEnable) {
			mPushAgent.enable(new EnableResultCallback(pushEnableResultReceiver));
		} else {
			mPushAgent.disable(new DisableResultCallback(pushEnableResultReceiver));
		}
	}

	/**
	 * 获取友盟推送token
	 * 
	 * @return
	 */
	public static String getDeviceToken() {
		YXLogUtils.i(TAG, "[func#getDeviceToken] 运行");
		// Starts empty, so an uninitialised manager returns this value and not null.
		String token = "";
		if (mPushAgent == null) {
			YXLogUtils.w(TAG, "[func#getDeviceToken] mPushAgent 为空");
		} else {
			token = mPushAgent.getRegistrationId();
		}
		return token;
	}
	
	/**
	 * 设置消息接收
	 * 
	 * @param pushMessageReceiver
	 */
	public static void setYXCustomMessageReceiver(final GalveDorMessageReceiver pushMessageReceiver) {
		YXLogUtils.i(TAG, "[func#setYXCustomMessageReceiver] 运行");

		if (mPushAgent == null) {
			YXLogUtils.w(TAG, "[func#setYXCustomMessageReceiver] mPushAgent 为空");
			return;
		}
		
		if (pushMessageReceiver == null) {
			YXLogUtils.w(TAG, "[func#setYXCustomMessageReceiver] 传入 pushMessageReceiver 为空");
			return;
		}

		// Both handlers wrap the same receiver, so one object gets custom messages, notification
		// building and notification clicks.
		CustomMessageHandler messageHandler = new CustomMessageHandler(pushMessageReceiver);
		
		mPushAgent.setMessageHandler(messageHandler);

		NotificationClickForwarder clickHandler = new NotificationClickForwarder(pushMessageReceiver);
		
		mPushAgent.setNotificationClickHandler(clickHandler);
	}
	
	/**
	 * 设置通知显示条数
	 * 
	 * @param number : must between 0-10
	 */
	public static void setYXMessageDisplayNumber(int number) {
		YXLogUtils.i(TAG, "func#setYXMessageDisplayNumber: mPushAgent = " + mPushAgent + ", number = " + number);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessageDisplayNumber: mPushAgent is null");
		} else if (number >= 0 && number <= 10) {
			mPushAgent.setDisplayNotificationNumber(number);
		} else {
			YXLogUtils.w(TAG, "func#setYXMessageDisplayNumber: number is not in [0-10]");
		}
	}
	
	/**
	 * 设置通知静音时长
	 * 
	 * @param seconds
	 */
	public static void setYXMessageMuteDurationSeconds(int seconds) {
		YXLogUtils.i(TAG, "func#setYXMessageMuteDurationSeconds: mPushAgent = " + mPushAgent + ", seconds = " + seconds);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessageMuteDurationSeconds: mPushAgent is null");
		} else {
			// Unlike the display number, the seconds value is passed on with no range check.
			mPushAgent.setMuteDurationSeconds(seconds);
		}
	}
	
	/**
	 * 设置免打扰时间段
	 * 
	 * @param startHour
	 * @param startMinute
	 * @param endHour
	 * @param endMinute
	 */
	public static void setYXMessageNoDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
		YXLogUtils.i(TAG, "func#setYXMessageNoDisturbTime: mPushAgent = " + mPushAgent + ", startHour = " + startHour
				+ ", startMinute = " + startMinute
				+ ", endHour = " + endHour
				+ ", endMinute = " + endMinute);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessageNoDisturbTime: mPushAgent is null");
		} else {
			// The four values go to the agent unchecked; any range or wrap-around rule is left to
			// setNoDisturbMode.
			mPushAgent.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
		}
	}
	
	/**
	 * 设置应用在前台时是否显示通知
	 * 
	 * @param enable
	 */
	public static void setYXMessageOnForeground(boolean enable) {
		YXLogUtils.i(TAG, "func#setYXMessageOnForeground: mPushAgent = " + mPushAgent + ", enable = " + enable);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessageOnForeground: mPushAgent is null");
		} else {
			mPushAgent.setNotificaitonOnForeground(enable);
		}
	}
	
	/**
	 * 设置通知是否响铃
	 * 
	 * @param enable
	 */
	public static void setYXMessagePlaySound(boolean enable) {
		YXLogUtils.i(TAG, "func#setYXMessagePlaySound: mPushAgent = " + mPushAgent + ", enable = " + enable);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessagePlaySound: mPushAgent is null");
		} else {
			// The boolean is mapped to the agent's integer argument: true gives 1 and false gives
			// 2.
			mPushAgent.setNotificationPlaySound(enable ? 1 : 2);
		}
	}
	
	/**
	 * 设置通知是否震动
	 * 
	 * @param enable
	 */
	public static void setYXMessagePlayVibrate(boolean enable) {
		YXLogUtils.i(TAG, "func#setYXMessagePlayVibrate: mPushAgent = " + mPushAgent + ", enable = " + enable);
		
		if (mPushAgent == null) {
			YXLogUtils.e(TAG, "func#setYXMessagePlayVibrate: mPushAgent is null");
		} else {
			// Same mapping as the sound setting: true gives 1 and false gives 2.
			mPushAgent.setNotificationPlayVibrate(enable ? 1 : 2);
		}
	}
	
	/**
	 * 收集该设备推送所需要的 app 信息
	 * 
	 * @param context
	 * @param appInfo
	 * @param gatherInfoReceiver
	 */
	public static void appInfoYXGather(Context context, YXAppInfo appInfo, final GalveDorGatherInfoReceiver gatherInfoReceiver) {
		// The receiver is checked first because every later failure path reports through it; with
		// no receiver the call only logs.
		if (gatherInfoReceiver == null) {
			YXLogUtils.e(TAG, "func#appInfoYXGather: gatherInfoReceiver is null");
			return;
		}
		
		if (appInfo == null) {
			YXLogUtils.e(TAG, "func#appInfoYXGather: appInfo is null");
			gatherInfoReceiver.onGatherInfoFailure("invalid YXAppInfo");
			return;
		}
		
		// The network check comes before any device data is read, so an offline call leaves
		// appInfo unchanged.
		if (!YXNetworkUtils.isNetworkAvailable(context)) {
			YXLogUtils.e(TAG, "func#appInfoYXGather: invalid network");
			gatherInfoReceiver.onGatherInfoFailure("invalid network");
			return;
		}
		
		// Writes into the caller's YXAppInfo in place, overwriting any values these five fields
		// already held.
		appInfo.deviceImei = YXDeviceUtils.getDeviceId(context);
		appInfo.curDeviceImei = YXDeviceUtils.getDeviceIMEI(context);
		appInfo.deviceMac = YXDeviceUtils.getMacAddr();
		appInfo.longitude = YXDeviceUtils.getLongitude(context);
		appInfo.latitude = YXDeviceUtils.getLatitude(context);
		
		// Success or failure from here on is reported by postYXGatherInfo, using the same
		// receiver.
		YXNetworkUtils.postYXGatherInfo(context, appInfo, gatherInfoReceiver);
	}

	/**
	 * Runs on the thread started by initPush, keeping manifest metadata reads and registration off
	 * the caller's thread.
	 */
	private static final class PushRegisterTask implements Runnable {
	  final Application application;
	  final GalveDorRegisterResultReceiver pushRegisterResultReceiver;
  
	  PushRegisterTask(Application application, GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
	    this.application = application;
	    this.pushRegisterResultReceiver = pushRegisterResultReceiver;
	  }
  
	  public void run() {
	    String stringAppID = "";
	    String stringAppKEY = "";
	    // Both reads and the quote stripping share one try block. If, say, the AppKey step throws,
	    // stringAppID keeps its unstripped value, stringAppKEY stays empty, and Xiaomi
	    // registration is skipped.
	    try {
	      stringAppID = UmengMessageDeviceConfig.getMetaData(application, "MI_AppID");
	      stringAppKEY = UmengMessageDeviceConfig.getMetaData(application, "MI_AppKey");
	      // Removes every single-quote character, so a metadata value written as '12345' becomes
	      // 12345.
	      stringAppID = stringAppID.replaceAll("'", "");
	      stringAppKEY = stringAppKEY.replaceAll("'", "");
	    } catch (Exception e) {
	      YXLogUtils.e("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 解析小米token失败，错误信息为：").append(e.toString()).toString());
	    }
	    // AppKey 不写入日志，只标明是否存在
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 小米信息：MI_AppID = ").append(stringAppID).append(", MI_AppKey = ").append(TextUtils.isEmpty(stringAppKEY) ? "" : "***").toString());
	    // Xiaomi registration needs both values to be non-empty, but the PushAgent registration
	    // below runs in either case.
	    if (!TextUtils.isEmpty(stringAppID) && !TextUtils.isEmpty(stringAppKEY)) {
	      MiPushRegistar.register(application, stringAppID, stringAppKEY);
	      YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#initPush] 注册小米推送");
	    }
	    // Reads the static field at run time, so if another initPush call replaces the agent, the
	    // newer agent is the one registered.
	    GalveDorManager.mPushAgent.register(new RegisterResultCallback(pushRegisterResultReceiver));
	  }
	}

	/**
	 * Adapts the agent's register callback to GalveDorRegisterResultReceiver, passing the two
	 * failure strings through unchanged as errCode and errMsg.
	 */
	private static final class RegisterResultCallback implements IUmengRegisterCallback {
	  final GalveDorRegisterResultReceiver pushRegisterResultReceiver;
  
	  RegisterResultCallback(GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
	    this.pushRegisterResultReceiver = pushRegisterResultReceiver;
	  }
  
	  public void onFailure(String s, String s1) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 友盟注册失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
	    pushRegisterResultReceiver.onPushRegisterFailure(s, s1);
	  }
  
	  public void onSuccess(String deviceToken) {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 友盟注册成功 UmengToken = ").append(deviceToken).toString());
	    pushRegisterResultReceiver.onPushRegisterSuccess(deviceToken);
	  }
	}

	/**
	 * Used by the one-argument setPushEnable when enabling; it only logs the outcome.
	 */
	private static final class EnableLogCallback implements IUmengCallback {
	  public void onFailure(String s, String s1) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 开启推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
	  }
  
	  public void onSuccess() {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 开启推送成功");
	  }
	}

	/**
	 * Disable counterpart of EnableLogCallback; it logs and notifies no one.
	 */
	private static final class DisableLogCallback implements IUmengCallback {
	  public void onFailure(String s, String s1) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 关闭推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
	  }
  
	  public void onSuccess() {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 关闭推送成功");
	  }
	}

	/**
	 * Forwards the enable outcome to the caller's receiver after logging it.
	 */
	private static final class EnableResultCallback implements IUmengCallback {
	  final GalveDorEnableResultReceiver pushEnableResultReceiver;
  
	  EnableResultCallback(GalveDorEnableResultReceiver pushEnableResultReceiver) {
	    this.pushEnableResultReceiver = pushEnableResultReceiver;
	  }
  
	  public void onFailure(String s, String s1) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 开启推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
	    pushEnableResultReceiver.onPushEnableFailure(s, s1);
	  }
  
	  public void onSuccess() {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 开启推送成功");
	    pushEnableResultReceiver.onPushEnableSuccess();
	  }
	}

	/**
	 * Reports disable results through the same onPushEnableSuccess and onPushEnableFailure
	 * methods, so the receiver tells enable from disable only by which call it made.
	 */
	private static final class DisableResultCallback implements IUmengCallback {
	  final GalveDorEnableResultReceiver pushEnableResultReceiver;
  
	  DisableResultCallback(GalveDorEnableResultReceiver pushEnableResultReceiver) {
	    this.pushEnableResultReceiver = pushEnableResultReceiver;
	  }
  
	  public void onFailure(String s, String s1) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 关闭推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
	    pushEnableResultReceiver.onPushEnableFailure(s, s1);
	  }
  
	  public void onSuccess() {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 关闭推送成功");
	    pushEnableResultReceiver.onPushEnableSuccess();
	  }
	}

	private static final class CustomMessageHandler extends UmengMessageHandler {
	  final GalveDorMessageReceiver pushMessageReceiver;
  
	  CustomMessageHandler(GalveDorMessageReceiver pushMessageReceiver) {
	    this.pushMessageReceiver = pushMessageReceiver;
	  }
  
	  /**
	   * Logs and drops messages whose context or message is null; nothing reaches the receiver in
	   * that case.
	   */
	  public void dealWithCustomMessage(Context context, UMessage uMessage) {
	    if (context == null) {
	      YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] 传入 context 为空");
	      return;
	    }
	    if (uMessage == null) {
	      YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] 传入 uMessage 为空");
	      return;
	    }
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#dealWithCustomMessage] uMessage = ").append(uMessage.toString()).toString());
	    // Conversion and delivery are posted to mHandler, so onMessageReceive runs later on the
	    // main thread, not on the thread that called this method.
	    GalveDorManager.mHandler.post(new CustomMessageDelivery(pushMessageReceiver, uMessage, context));
	  }
  
	  /**
	   * Runs on the calling thread, not through mHandler, so onNotification is invoked
	   * synchronously.
	   */
	  public Notification getNotification(Context context, UMessage uMessage) {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#getNotification: context = ").append(context).append(", uMessage = ").append(uMessage).toString());
	    YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#getNotification: YXMessage = ").append(yxMessage).toString());
    
	    // If conversion yields null, onNotification receives null. A null return from the receiver
	    // falls back to the agent's default notification.
	    Notification nf = pushMessageReceiver.onNotification(context, yxMessage);
	    if (nf != null) {
	      return nf;
	    } else {
	      return super.getNotification(context, uMessage);
	    }
	  }
	}

	private static final class CustomMessageDelivery implements Runnable {
	  final GalveDorMessageReceiver pushMessageReceiver;
	  final Context context;
	  final UMessage uMessage;
  
	  CustomMessageDelivery(GalveDorMessageReceiver pushMessageReceiver, UMessage uMessage, Context context) {
	    this.pushMessageReceiver = pushMessageReceiver;
	    this.uMessage = uMessage;
	    this.context = context;
	  }
  
	  /**
	   * Runs on the main looper, posted by CustomMessageHandler.dealWithCustomMessage.
	   */
	  public void run() {
	    // 初始化YXMessage对象
		  YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);

		  // A message that cannot be converted is dropped with a warning and never reaches
		  // onMessageReceive.
		  if (yxMessage == null) {
		    YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] YXMessage 为空");
		    return;
		  }
		  YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#dealWithCustomMessage] YXMessage = ").append(yxMessage.toString()).toString());
		  pushMessageReceiver.onMessageReceive(context, yxMessage);
	  }
	}

	private static final class NotificationClickForwarder extends UmengNotificationClickHandler {
	  final GalveDorMessageReceiver pushMessageReceiver;
  
	  NotificationClickForwarder(GalveDorMessageReceiver pushMessageReceiver) {
	    this.pushMessageReceiver = pushMessageReceiver;
	  }
  
	  /**
	   * Called by the agent for a notification click with a custom action; it forwards the click
	   * to the shared receiver.
	   */
	  public void dealWithCustomAction(Context context, UMessage uMessage) {
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#dealWithCustomAction: context = ").append(context).append(", uMessage = ").append(uMessage).toString());
    
	    // 初始化YXMessage对象
	    YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
    
	    // Unlike CustomMessageDelivery, this path only logs and continues, so onActionReceive can
	    // receive a null YXMessage.
	    if (yxMessage == null) {
	      YXLogUtils.e("GalveDor:[GalveDorManager]", "func#dealWithCustomMessage: YXMessage is invalid");
	    }
    
	    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#dealWithCustomAction: YXMessage = ").append(yxMessage).toString());
    
	    pushMessageReceiver.onActionReceive(context, yxMessage);
	  }
	}
}
