/*
 * Runs the status-2 authorize request on a pool thread and posts 15 to loginHandler when the error
 * code is "0".
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Message;

import com.zalnera.android.data.model.ApiResponse;

class LoginRequestTask implements Runnable {
    final BarcodeResultHandler owner;

    LoginRequestTask(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final ApiResponse response = owner.sendLoginRequest(2);
        if (response != null && "0".equals(response.getErrorCode())) {
            owner.loginHandler.sendEmptyMessage(15);
        } else {
            // Any other code, or a null response, posts 16 with either a fixed request-failed text
            // (null) or the server message.
            Message msg = new Message();
            msg.what = 16;
            if (response == null) {
                msg.obj = "请求失败";
            } else {
                msg.obj = response.getMessage();
            }
            owner.loginHandler.sendMessage(msg);
        }
    }
}
