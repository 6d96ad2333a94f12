/*
 * Handles the messages CreateChinaMobileOrderTask posts to the phone-input activity. What 256 with
 * a VipBuyOrderInfo that has an order id saves the activity's phone and randomCode under
 * "wabp_ap_order", then opens VipBuyWebPayActivity with request code 265; what 257 shows the
 * message as a long toast.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.WabpLoginUtil;

class VipBuyPhoneHandler extends Handler {
  final VipBuyPhoneInputActivity activity;

  VipBuyPhoneHandler(VipBuyPhoneInputActivity activity) {
    this.activity = activity;
  }

  /**
   * Every message hides the progress layout.
   */
  public void handleMessage(Message msg) {
    this.activity.progressLayout.setVisibility(View.GONE);
    switch (msg.what) {
      case 256:
        if ((msg.obj instanceof VipBuyOrderInfo)) {
          VipBuyOrderInfo vipBuyOrderInfo = (VipBuyOrderInfo) msg.obj;
          // A 256 whose order id is empty does nothing more, and a 256 whose obj is not a
          // VipBuyOrderInfo returns early.
          if (!TextUtils.isEmpty(vipBuyOrderInfo.getOrderId())) {
            WabpLoginUtil.saveData(this.activity, "wabp_ap_order", WabpLoginUtil.buildData(this.activity, this.activity.phone, this.activity.randomCode));
            Intent intent = new Intent(this.activity, VipBuyWebPayActivity.class);
            intent.putExtra("extra_data", vipBuyOrderInfo);
            intent.putExtra("extra_phone", this.activity.phone);
            this.activity.startActivityForResult(intent, 265);
          }
          break;
        }
        return;
      case 257:
        ToastUtil.showLongMsg(this.activity.getApplicationContext(), "" + msg.obj);
    }
  }
}
