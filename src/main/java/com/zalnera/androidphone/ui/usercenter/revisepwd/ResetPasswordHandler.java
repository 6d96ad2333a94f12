/*
 * Created along with the activity and applies background results to it. Message 0 shows a new code
 * image and stores its code. Message 2 handles the password-change response, and message 1 clears
 * the current code before doing the same.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.AuthCodeImage;
import com.zalnera.android.data.model.extra.ExtraItem;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;

class ResetPasswordHandler extends Handler{
	final ResertPasswordActivity activity;
	ResetPasswordHandler(ResertPasswordActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj instanceof AuthCodeImage) {
				activity.showAuthCode((AuthCodeImage) msg.obj);
				activity.authCode = ((AuthCodeImage) msg.obj).getCode();
			}
			break;
		case 1:
			activity.codeText.setText(R.string.get_vertify);
			activity.codeText.setBackgroundDrawable(null);
			activity.authCode = "";
			// no break: falls through to case 2
		case 2:
			if (msg.obj != null && msg.obj instanceof ExtraItem) {
				ExtraItem extra = (ExtraItem) msg.obj;
				ToastUtil.showShortMsg(activity, extra.message);
				// An errorCode of "0" means success: the new password is saved and an automatic
				// login runs, whose listener closes the screen.
				if ("0".equals(extra.errorCode)) {
					activity.passwordChanged = true;
					String password = activity.pwdEdit.getText().toString();
					AccountPreferences.putPassword(activity, password);
					PPTVAuth.autoLogin(activity.getApplicationContext(), new AutoLoginListener(this));
				} else {
					// Any other code hides the progress overlay and fetches a fresh image, so the
					// user can retry with a new code.
					activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
					activity.requestAuthCode();
				}
			} else {
				// A null or unexpected result only shows a generic failure toast.
				ToastUtil.showShortMsg(activity, "修改密码失败，请重试");
			}
			break;

		default:
			break;
		}
	}
}
