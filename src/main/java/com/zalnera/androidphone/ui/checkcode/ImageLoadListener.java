/*
 * Called when the captcha image for one guid finishes loading; it commits that guid to the
 * activity only on success, so a submit never carries a guid whose image failed.
 */
package com.zalnera.androidphone.ui.checkcode;

import android.view.View;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class ImageLoadListener implements AsyncImageView.OnLoadingCompleteListener {

	final CheckCodeHandler handler;

	final String guid;

	ImageLoadListener(CheckCodeHandler handler, String guid) {
		this.handler = handler;
		this.guid = guid;
	}

	@Override
	public void onResult(boolean result, View container) {
		// Skips when the activity is gone or finishing, the same guard the handler uses.
		if (handler.activityRef == null || handler.activityRef.get() == null
				|| handler.activityRef.get().isFinishing()) {
			return;
		}

		if (result) {
			// 验证图片获取成功
			handler.activityRef.get().guid = guid;
		} else {
			// 获取验证码图片失败，清空guid,更换默认图片
			handler.activityRef.get().guid = null;
			handler.activityRef.get().codeImage
					.setImageResource(R.drawable.checkcode_load_fail);
		}
	}

}
