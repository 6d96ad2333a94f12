package com.galvedor.lib;

import android.app.Application;
import android.text.TextUtils;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.galvedor.lib.utils.YXLogUtils;

import org.android.agoo.xiaomi.MiPushRegistar;

final class GalveDorManager$1 implements Runnable {
  final Application val$application;
  final GalveDorRegisterResultReceiver val$pushRegisterResultReceiver;
  
  GalveDorManager$1(Application application, GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
    val$application = application;
    val$pushRegisterResultReceiver = pushRegisterResultReceiver;
  }
  
  /**
   * Both values start as "", so a failure while reading leaves at least one empty or null. Mi
   * registration is then skipped.
   */
  public void run() {
    String stringAppID = "";
    String stringAppKEY = "";
    try {
      stringAppID = UmengMessageDeviceConfig.getMetaData(val$application, "MI_AppID");
      stringAppKEY = UmengMessageDeviceConfig.getMetaData(val$application, "MI_AppKey");
      // Single quotes are removed from both values before use.
      stringAppID = stringAppID.replaceAll("'", "");
      stringAppKEY = stringAppKEY.replaceAll("'", "");
    } catch (Exception e) {
      YXLogUtils.e("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 解析小米token失败，错误信息为：").append(e.toString()).toString());
    }
    // AppKey 不写入日志，只标明是否存在
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 小米信息：MI_AppID = ").append(stringAppID).append(", MI_AppKey = ").append(TextUtils.isEmpty(stringAppKEY) ? "" : "***").toString());
    // Mi registration needs both the ID and the key. Otherwise only Umeng registration happens.
    if (!TextUtils.isEmpty(stringAppID) && !TextUtils.isEmpty(stringAppKEY)) {
      MiPushRegistar.register(val$application, stringAppID, stringAppKEY);
      YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#initPush] 注册小米推送");
    }
    // Umeng registration always runs, whether or not Mi registration happened.
    GalveDorManager.mPushAgent.register(new GalveDorManager$1$1(this));
  }
}
