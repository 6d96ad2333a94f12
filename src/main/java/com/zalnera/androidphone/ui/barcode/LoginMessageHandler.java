/*
 * Brings authorize results back to the main thread, from LoginRequestTask or from the offline
 * check in startLoginRequest. Code 15 hides the progress view, shows a success toast and finishes
 * the activity; code 16 hides it and opens the retry dialog with the String in msg.obj. Messages
 * that arrive once the activity is finishing or null are dropped, so no dialog opens on a closing
 * screen.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class LoginMessageHandler extends Handler {
    final BarcodeResultHandler owner;

    LoginMessageHandler(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((owner.activity != null) && (owner.activity.isFinishing() != true)
                && (owner.activity != null) && (owner.activity.isFinishing() != true)) {
            switch (msg.what) {
                case 15:
                    if (!owner.activity.isFinishing()) {
                        owner.activity.getProgressView().setVisibility(View.GONE);
                        Toast.makeText(owner.activity, "您已成功授权示例视频网站登录", Toast.LENGTH_SHORT).show();
                        owner.activity.finish();
                    }
                    break;
                case 16:
                    if (!owner.activity.isFinishing()) {
                        owner.activity.getProgressView().setVisibility(View.GONE);
                        // obj must be a String; LoginRequestTask and startLoginRequest only post
                        // String values or null here.
                        String s = (String) msg.obj;
                        owner.showRetryDialog(s);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
