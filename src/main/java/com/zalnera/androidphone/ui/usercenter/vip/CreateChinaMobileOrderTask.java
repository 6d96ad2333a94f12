/*
 * Sends one order-creation request through DataService with user, token, tracking and app fields,
 * then posts the outcome to the activity's handler: what 256 carrying the VipBuyOrderInfo when its
 * errorCode is "0", otherwise 257 carrying a message text.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.util.PackageUtils;

import java.net.URLDecoder;

class CreateChinaMobileOrderTask implements Runnable {
  final VipBuyPhoneInputActivity activity;

  CreateChinaMobileOrderTask(VipBuyPhoneInputActivity activity) {
    this.activity = activity;
  }

  public void run() {
    String cid = VipTrackingPrefs.getInstance().getFromVidText(this.activity);
    Message msg = this.activity.handler.obtainMessage();
    Bundle params = new Bundle();
    params.putString("username", this.activity.getUsername());

    try {
      // If decoding the stored token throws, the bundle simply has no token entry and the request
      // still goes out.
      params.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(this.activity), "UTF-8"));
    } catch (Exception localException) {
    }

    params.putString("fromchannel", "aph");
    // A Bundle key holds one value, so this put replaces the previous one and fromchannel is sent
    // as apd.
    params.putString("fromchannel", "apd");
    params.putString("cid", cid);
    params.putString("aid", VipTrackingPrefs.getInstance().getAid(this.activity));
    params.putString("appid", this.activity.getPackageName());
    params.putString("appver", PackageUtils.getVersionName(this.activity));
    params.putString("appplt", "apd");
    VipBuyOrderInfo orderInfo = DataService.get(this.activity).createChinaMobileOreder(params);
    if (orderInfo == null) {
      msg.what = 257;
      msg.obj = ("发送请求失败，请重试");
    } else if ("0".equals(orderInfo.getErrorCode())) {
      msg.what = 256;
      msg.obj = orderInfo;
    } else {
      msg.what = 257;
      msg.obj = orderInfo.getMessage();
    }
    this.activity.handler.sendMessage(msg);
  }
}
