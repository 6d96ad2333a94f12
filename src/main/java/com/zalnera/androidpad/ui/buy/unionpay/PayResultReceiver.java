/*
 * Broadcast receiver that reads the "PayResult" string extra. For "success", "fail" or "cancel" it
 * logs and shows an alert dialog with the matching message and a confirm button. Any other value
 * is ignored.
 */
package com.zalnera.androidpad.ui.buy.unionpay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.Logger;

public class PayResultReceiver extends BroadcastReceiver {
	// 通知结果
	public void showResult(String text,Context context){
        // The dialog is created from the receiving context, and this receiver is passed to both
        // the dialog and the button listener.
        AlertDialog dialog = new PayResultDialog(this, context);
        dialog.setTitle("支付结果");
        dialog.setMessage(text);
        dialog.setButton("确定",new PayResultClickListener(this));
        dialog.show();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String payResult = intent.getStringExtra("PayResult");
		if(payResult.equals("success")){
			//交易成功
			Logger.e("支付成功");
			showResult("支付成功",context);
		}else if(payResult.equals("fail")){
			//交易失败
			Logger.e("支付失败");
			showResult("支付失败",context);
		}else if(payResult.equals("cancel")){
			//交易取消
			Logger.e("支付取消");
			showResult("支付取消",context);
		}
	}
}
