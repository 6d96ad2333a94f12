package com.zalnera.androidphone.ui.login;

import android.content.Context;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;

/**
 * Once the fingerprint interface is set up, asks it for the device token (DfpTokenCallback
 * stores it for the context).
 */
class DeviceFpInitCallback implements FpInitCallback {

    final Context context;

    DeviceFpInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(DeviceFpInter inter) {
        if (inter != null) {
            inter.getToken(new DfpTokenCallback(this));
        }
    }
}
