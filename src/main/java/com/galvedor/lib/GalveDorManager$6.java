package com.galvedor.lib;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;

/**
 * Adapts Umeng message callbacks to the YX receiver by converting each UMessage to a YXMessage
 * first.
 */
final class GalveDorManager$6 extends UmengMessageHandler {
  final GalveDorMessageReceiver val$pushMessageReceiver;
  
  GalveDorManager$6(GalveDorMessageReceiver pushMessageReceiver) {
    val$pushMessageReceiver = pushMessageReceiver;
  }
  
  public void dealWithCustomMessage(Context context, UMessage uMessage) {
    // A null context or message is dropped here, before anything is posted to the handler.
    if (context == null) {
      YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] 传入 context 为空");
      return;
    }
    if (uMessage == null) {
      YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] 传入 uMessage 为空");
      return;
    }
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#dealWithCustomMessage] uMessage = ").append(uMessage.toString()).toString());
    // The conversion and the receiver call are deferred to the handler.
    GalveDorManager.mHandler.post(new GalveDorManager$6$1(this, uMessage, context));
  }
  
  /**
   * This runs on the caller's thread, not through mHandler.
   */
  public Notification getNotification(Context context, UMessage uMessage) {
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#getNotification: context = ").append(context).append(", uMessage = ").append(uMessage).toString());
    YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
    YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("func#getNotification: YXMessage = ").append(yxMessage).toString());
    
    Notification nf = val$pushMessageReceiver.onNotification(context, yxMessage);
    // If the receiver returns null, the default Umeng notification is built instead.
    if (nf != null) {
      return nf;
    } else {
      return super.getNotification(context, uMessage);
    }
  }
}
