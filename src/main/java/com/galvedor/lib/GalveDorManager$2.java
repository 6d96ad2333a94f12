package com.galvedor.lib;

import com.umeng.message.IUmengCallback;
import com.galvedor.lib.utils.YXLogUtils;

/**
 * Results are only logged. No caller is notified.
 */
final class GalveDorManager$2 implements IUmengCallback {
  GalveDorManager$2() {}
  
  public void onFailure(String s, String s1) {
    YXLogUtils.w("GalveDor:[GalveDorManager]", new StringBuilder().append("[func#setPushEnable] 开启推送失败，错误信息： s = ").append(s).append(", s1 = ").append(s1).toString());
  }
  
  public void onSuccess() {
    YXLogUtils.i("GalveDor:[GalveDorManager]", "[func#setPushEnable] 开启推送成功");
  }
}
