/*
 * Runs on the main thread and turns numeric message codes from GuidFetcher and CheckCodeSubmitter
 * into screen updates: 0 carries a guid to load as an image, 1 marks a guid failure, 2 means the
 * SMS was sent, and 3 carries a failure message. Messages that arrive after the activity is gone
 * or finishing are dropped.
 */
package com.zalnera.androidphone.ui.checkcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;

import java.lang.ref.WeakReference;

class CheckCodeHandler extends Handler {

	/**
	 * Weak, so a pending message does not keep a closed activity in memory.
	 */
	WeakReference<CheckCodeActivity> activityRef = null;

	public CheckCodeHandler(CheckCodeActivity activity) {
		activityRef = new WeakReference<CheckCodeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null
				|| activityRef.get().isFinishing()) {
			return;
		}

		switch (msg.what) {
		case 0:
			String guid = msg.obj + "";
			// 获取guid成功，更新界面上的图片
			activityRef.get().codeImage.setImageUrl(
					"https://api.passport.media.example/v3/checkcode/image.do?guid="
							+ guid, -1, new ImageLoadListener(this, guid));
			break;
		case 1:
			// 获取guid失败,清空guid，更换默认图片
			activityRef.get().guid = null;
			activityRef.get().codeImage
					.setImageResource(R.drawable.checkcode_load_fail);
			break;
		case 2:
			// 获取短信成功，进行统计并且关闭当前页面
			DetailEventLogger.logSmsSend(activityRef.get(), "bound");

			ToastUtil.showShortMsg(activityRef.get(),
					activityRef.get().getString(R.string.getcode_ok));
			activityRef.get().setResult(Activity.RESULT_OK);
			activityRef.get().finish();
			break;
		case 3:
			// 获取短信失败,清空输入框和验证图形码，再次请求验证图
			activityRef.get().guid = null;
			activityRef.get().inputCode = null;
			activityRef.get().inputBox.setText("");
			activityRef.get().warningView.setText(msg.obj + "");
			ToastUtil
					.showShortMsg(activityRef.get(), msg.obj + "");
			// A new guid is requested because the old one was cleared above, so the next submit
			// pairs with a fresh image.
			activityRef.get().loadGuid();

			// 启用图片、获取验证码按钮
			activityRef.get().findViewById(R.id.checkCodeRefreshArea)
					.setClickable(true);
			activityRef.get().findViewById(R.id.phoneCheckCodeGet)
					.setClickable(true);
			break;
		default:
			break;
		}
	}
}
