/*
 * Submits the order id and carrier order id from the static orderInfo, plus the entered verifyCode
 * as paypwd, to DataService. It then posts what 256 with the result map when that map's errorCode
 * is "0", otherwise 257 with a message, and relies on SendUnicomVerifyCodeTask having stored
 * orderInfo first.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.HashMap;

class UnicomSubstitutionPayTask implements Runnable {
  final VipBuyCodeInputActivity activity;

  UnicomSubstitutionPayTask(VipBuyCodeInputActivity activity) {
    this.activity = activity;
  }

  public void run() {
    Message msg = this.activity.uiHandler.obtainMessage();
    Bundle params = new Bundle();
    // orderInfo is dereferenced directly here, so it must be non-null when this task runs.
    params.putString("orderid", VipBuyCodeInputActivity.orderInfo.getOrderId());
    params.putString("woorderid", VipBuyCodeInputActivity.orderInfo.getUnicomOrderId());
    params.putString("paypwd", this.activity.verifyCode);
    try {
      params.putString("username", this.activity.getUsername());
      // If the token decode throws, username has already been put and only the token entry is
      // missing.
      params.putString("token", URLDecoder.decode(AccountPreferences.getLoginToken(this.activity), "UTF-8"));
    } catch (Exception e) {
      LogUtils.error("validCode error: " + e);
    }
    HashMap<String, String> result = DataService.get(this.activity).unicomSubstitutionPay(params);
    if (result == null) {
      msg.what = 257;
      msg.obj = "发送请求失败，请重试";
    } else if ("0".equals(result.get("errorCode"))) {
      msg.what = 256;
      msg.obj = result;
    } else {
      msg.what = 257;
      msg.obj = result.get("message");
    }
    this.activity.uiHandler.sendMessage(msg);
  }
}
