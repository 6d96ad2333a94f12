package com.galvedor.lib;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;

/**
 * Runs on mHandler, which uses the main looper, so onMessageReceive is called on the main thread.
 */
class GalveDorManager$6$1 implements Runnable {
  final GalveDorManager$6 this$0;
  final Context val$context;
  final UMessage val$uMessage;
  
  GalveDorManager$6$1(GalveDorManager$6 outer, UMessage uMessage, Context context) {
    this$0 = outer;
    val$uMessage = uMessage;
    val$context = context;
  }
  
  public void run() {
    // 初始化YXMessage对象
	  YXMessage yxMessage = YXMessageUtils.initYXMessage(val$uMessage);

	  // A message that cannot be converted is dropped and the receiver is never called.
	  if (yxMessage == null) {
	    YXLogUtils.w("GalveDor:[GalveDorManager]", "[func#dealWithCustomMessage] YXMessage 为空");
	    return;
	  }
	  YXLogUtils.i("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#dealWithCustomMessage] YXMessage = ").append(yxMessage.toString()).toString());
	  this$0.val$pushMessageReceiver.onMessageReceive(val$context, yxMessage);
  }
}
