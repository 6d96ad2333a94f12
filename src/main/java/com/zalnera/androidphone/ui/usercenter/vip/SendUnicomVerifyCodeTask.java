/*
 * Requests a verification code for the phone number in VipBuyCodeInputActivity's static field and
 * stores the response in that activity's static orderInfo. It then posts the outcome to uiHandler:
 * what 256 with the order when errorCode is "0", otherwise 258 with a message.
 * UnicomSubstitutionPayTask reads the same static orderInfo, so this task has to have stored an
 * order before that one runs.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLDecoder;

class SendUnicomVerifyCodeTask implements Runnable {
  final VipBuyCodeInputActivity activity;

  SendUnicomVerifyCodeTask(VipBuyCodeInputActivity activity) {
    this.activity = activity;
  }

  public void run() {
    String cid = VipTrackingPrefs.getInstance().getFromVidText(this.activity);
    Message msg = this.activity.uiHandler.obtainMessage();
    Bundle params = new Bundle();
    params.putString("username", this.activity.getUsername());
    params.putString("phoneno", VipBuyCodeInputActivity.phoneNumber);
    params.putString("fromchannel", "apd");
    params.putString("cid", cid);
    try {
      // A decoding failure is logged and the request is sent without a token entry.
      params.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(this.activity), "UTF-8"));
    } catch (Exception e) {
      LogUtils.error("" + e);
    }
    params.putString("aid", VipTrackingPrefs.getInstance().getAid(this.activity));
    params.putString("appid", this.activity.getPackageName());
    params.putString("appver", PackageUtils.getVersionName(this.activity));
    params.putString("appplt", "apd");
    // The response is written to the shared static field before it is checked, so a failed call
    // leaves orderInfo null or holding an error response.
    VipBuyCodeInputActivity.orderInfo = DataService.get(this.activity).sendUnicomVerifyCode(params);
    if (VipBuyCodeInputActivity.orderInfo == null) {
      msg.what = 258;
      msg.obj = "发送验证码失败，请重试";
    } else if ("0".equals(VipBuyCodeInputActivity.orderInfo.getErrorCode())) {
      msg.what = 256;
      msg.obj = VipBuyCodeInputActivity.orderInfo;
    } else {
      msg.what = 258;
      msg.obj = VipBuyCodeInputActivity.orderInfo.getMessage();
    }
    this.activity.uiHandler.sendMessage(msg);
  }
}
