package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.mivaro.fpinterface.FpTokenCallback;

class DfpTokenCallback implements FpTokenCallback {

    final DeviceFpInitCallback parent;

    DfpTokenCallback(DeviceFpInitCallback p) {
        parent = p;
    }


    @Override
    public void onFail(String s) {
        LogUtils.error("获取苏宁dfpToken失败   " + s);

    }

    @Override
    public void onSuccess(String s) {
        LogUtils.info("dfpToken get success" + s);
        AccountPreferences.setDfpToken(parent.context, s);
    }
}
