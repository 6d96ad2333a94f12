/*
 * Sends the password-change request through DataService on the thread that runs it. The result is
 * always posted to the activity's handler as message 2, even when it is null.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.extra.ExtraInfo;
import com.zalnera.android.data.model.extra.ExtraItem;

class ResetPasswordTask implements Runnable{
	final ResertPasswordActivity activity;
	final ExtraInfo request;
	
	ResetPasswordTask(ResertPasswordActivity activity, ExtraInfo request){
		this.activity = activity;
		this.request = request;
	}
	@Override
	public void run() {
		ExtraItem extra = DataService.get(activity.getApplicationContext()).getResertPwdMsg(request);
		activity.handler.sendMessage(activity.handler.obtainMessage(2, extra));
	}
}
