package com.galvedor.lib;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;

/**
 * Converts notification clicks with the same helper as custom messages, then hands the result to
 * onActionReceive.
 */
final class GalveDorManager$7 extends UmengNotificationClickHandler {
  final GalveDorMessageReceiver val$pushMessageReceiver;
  
  GalveDorManager$7(GalveDorMessageReceiver pushMessageReceiver) {
    val$pushMessageReceiver = pushMessageReceiver;
  }
  
  /**
   * This runs on the callback's own thread. It is not posted to mHandler.
   */
  public void dealWithCustomAction(Context context, UMessage uMessage) {
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#dealWithCustomAction: context = ").append(context).append(", uMessage = ").append(uMessage).toString());
    
    // 初始化YXMessage对象
    YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
    
    if (yxMessage == null) {
      YXLogUtils.e("GalveDor:[GalveDorManager]", "func#dealWithCustomMessage: YXMessage is invalid");
    }
    
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#dealWithCustomAction: YXMessage = ").append(yxMessage).toString());
    
    val$pushMessageReceiver.onActionReceive(context, yxMessage);
  }
}
