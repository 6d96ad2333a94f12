/*
 * Turns remote-bind callback broadcasts into pairing steps on the scan screen. It reacts only to
 * the callback action with key 145 or 148, reads the error int from the value bundle, records the
 * outcome as an event and posts code 2 or 0 to remoteHandler. BarcodeMessageHandler then either
 * opens the control screen or shows a toast, and finishes in both cases. Any exception while
 * handling, such as a missing value bundle, is logged and swallowed.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

class RemoteBindReceiver extends BroadcastReceiver {
    final BarcodeResultHandler owner;

    RemoteBindReceiver(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if ((intent != null)
                    && ("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK"
                    .equals(intent.getAction()))) {
                // key is -1 when the extra is absent, which lands in default and is ignored.
                int key = intent.getIntExtra("key", -1);
                Bundle values = intent.getBundleExtra("value");

                switch (key) {
                    case 145:
                    case 148:
                        // 接收绑定结果回调
                        int ret = values.getInt("error");
                        LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind callback error=" + ret);
                        // Errors 0, 3 and 6 all count as a bind success; a bundle without an error
                        // entry reads as 0 and so also counts as success.
                        if ((ret == 0) || (ret == 3) || (ret == 6)) {
                            // 收到绑定成功消息
                            LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind success");
                            AccountManager.reportEvent(owner.activity, "remoteclient", "绑定成功");
                            owner.remoteHandler.sendEmptyMessage(2);
                        } else {
                            // 收到绑定失败消息
                            LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind failed");
                            AccountManager.reportEvent(owner.activity, "remoteclient", "绑定失败");
                            owner.remoteHandler.sendEmptyMessage(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
