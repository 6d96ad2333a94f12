package com.galvedor.lib;

import com.umeng.message.IUmengCallback;
import com.galvedor.lib.utils.YXLogUtils;

/**
 * Reports the enable result both to the log and to the caller's receiver.
 */
final class GalveDorManager$4 implements IUmengCallback {
  final GalveDorEnableResultReceiver val$pushEnableResultReceiver;
  
  GalveDorManager$4(GalveDorEnableResultReceiver pushEnableResultReceiver) {
    val$pushEnableResultReceiver = pushEnableResultReceiver;
  }
  
  public void onFailure(String s, String s1) {
    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 开启推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
    val$pushEnableResultReceiver.onPushEnableFailure(s, s1);
  }
  
  public void onSuccess() {
    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 开启推送成功");
    val$pushEnableResultReceiver.onPushEnableSuccess();
  }
}
