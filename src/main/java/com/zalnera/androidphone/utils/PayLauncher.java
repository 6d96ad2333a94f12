package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.data.buy.WexinPurchaseInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.io.Serializable;

/**
 * Hands a web page's Weixin payment to Weixin. The bundle holds, under "", either the signed
 * prepay order (a WexinPurchaseInfo, sent to Weixin as its pay request) or only the order (a
 * WexinPrePurchaseInfo: no prepay id yet, so nothing can be paid and the page is told Weixin pay
 * is unavailable). Without Weixin installed nothing is sent either.
 */
public class PayLauncher {

    /** The app's id at Weixin, as the sign-in and share code registers it. */
    static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    private final Activity activity;

    public PayLauncher(Activity activity) {
        this.activity = activity;
    }

    /** Whether the pay request went to Weixin. */
    public boolean launch(Bundle bundle) {
        Serializable info = bundle == null ? null : bundle.getSerializable("");
        if (!(info instanceof WexinPurchaseInfo)) {
            if (info instanceof WexinPrePurchaseInfo) {
                LogUtils.error("weixin pay: order " + ((WexinPrePurchaseInfo) info).orderId + " has no prepay id");
            }
            Toast.makeText(activity, R.string.weixin_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        WexinPurchaseInfo purchase = (WexinPurchaseInfo) info;
        String appId = TextUtils.isEmpty(purchase.appId) ? WEIXIN_APP_ID : purchase.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.weixin_unavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = purchase.partnerId;
        req.prepayId = purchase.prepayId;
        req.packageValue = purchase.packageValue;
        req.nonceStr = purchase.nonceStr;
        req.timeStamp = purchase.timeStamp;
        req.sign = purchase.sign;
        return api.sendReq(req);
    }
}
