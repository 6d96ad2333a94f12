/*
 * Handles result messages for the verification code screen. It hides the progress layout first,
 * then starts the countdown when an order info arrives, opens VipActivity after a HashMap result,
 * or toasts msg.obj for 257 and 258.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.util.HashMap;

class VipCodeHandler extends Handler {
	final VipBuyCodeInputActivity activity;

	VipCodeHandler(VipBuyCodeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 256:
			// For 256 the text is enabled first, then disabled again only when an order info
			// arrives.
			activity.timerText.setEnabled(true);
			if (msg.obj != null) {
				if (msg.obj instanceof VipBuyOrderInfo) {
					activity.timerText.setEnabled(false);
					ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.vip_buy_code_already_send);
					System.out.println("开始计时啦 == === === >");
					// A delay of 0 runs the first countdown tick on the next handler pass.
					activity.handler.postDelayed(activity.countdownTask, 0);
				} else if (msg.obj instanceof HashMap) {
					ToastUtil.showShortMsg(activity.getApplicationContext(), "支付成功");
					Intent intent = new Intent(activity, VipActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(536870912);
					// The static orderInfo must be set before this message arrives, or
					// getOrderId() fails.
					intent.putExtra("extra_order_id", VipBuyCodeInputActivity.orderInfo.getOrderId());
					activity.startActivity(intent);
					// The form is reset with an empty string after the new activity is started.
					activity.resetForPhone("");
				}
			}
			break;
		case 258:
			// 258 falls through to 257, so it re-enables the text and then shows the same toast.
			activity.timerText.setEnabled(true);
		case 257:
			// Prepending "" turns a null obj into the text "null".
			ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
			break;
		default:
			break;
		}
	}
}
