package com.galvedor.lib;

import com.umeng.message.IUmengRegisterCallback;
import com.galvedor.lib.utils.YXLogUtils;

/**
 * Forwards the Umeng registration result to the receiver given to initPush.
 */
class GalveDorManager$1$1 implements IUmengRegisterCallback {
  final GalveDorManager$1 this$0;
  
  GalveDorManager$1$1(GalveDorManager$1 outer) {
    this$0 = outer;
  }
  
  public void onFailure(String s, String s1) {
    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 友盟注册失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
    // The two failure strings become errCode and errMsg, in that order.
    this$0.val$pushRegisterResultReceiver.onPushRegisterFailure(s, s1);
  }
  
  public void onSuccess(String deviceToken) {
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#initPush] 友盟注册成功 UmengToken = ").append(deviceToken).toString());
    // The same token is later returned by getDeviceToken through the agent.
    this$0.val$pushRegisterResultReceiver.onPushRegisterSuccess(deviceToken);
  }
}
