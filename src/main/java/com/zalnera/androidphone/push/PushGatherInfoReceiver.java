/*
 * Callback for the push SDK's app-info upload started by PushHelper.gatherAppInfo; both outcomes
 * are only logged with their message, with no retry or other action.
 */
package com.zalnera.androidphone.push;

import com.zalnera.android.util.LogUtils;
import com.galvedor.lib.GalveDorGatherInfoReceiver;

final class PushGatherInfoReceiver implements GalveDorGatherInfoReceiver {

    @Override
    public void onGatherInfoFailure(String errMsg) {
        LogUtils.error("pushlog push gather info falied: " + errMsg);
    }

    @Override
    public void onGatherInfoSuccess(String errMsg) {
        LogUtils.error("pushlog push gather info success: " + errMsg);
    }
}
