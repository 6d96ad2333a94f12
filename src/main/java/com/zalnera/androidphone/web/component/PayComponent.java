/*
 * Runs the JS pay request through one of four payment paths chosen by payType. Path 1 works on a
 * background thread, reads result markers out of the returned string and reports through callBack,
 * which hops back to the UI thread. Paths 2 to 4 hand the data to other payment code and send no
 * callback from here. Input problems get error 3, while unknown types and exceptions get error
 * 100.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.k;
import com.zalnera.android.data.buy.PrePurchaseInfoParser;
import com.zalnera.android.data.buy.PurchaseHandler;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.data.buy.WexinPurchaseInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.PayLauncher;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.unionpay.a_2;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

/**
 * 支付模块
 */
public class PayComponent extends BaseWebComponent {

    private final static String URL_PATTERN = "";

    /**
     * Selects which WebCallback method callBack invokes.
     */
    private static final int CALL_BACK_ERROR = 0, CALL_BACK_CANCEL = 1, CALL_BACK_SUCCESS = 2;

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        return true;
    }

    /**
     * Delivers a result on the activity's UI thread. Nothing is sent when the activity is null or
     * finishing, and a type outside the three constants is dropped.
     */
    final void callBack(final int type, final Activity act, final int errCode, final String desc,
                        final WebCallback callback) {
        if (act == null || act.isFinishing()) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case CALL_BACK_ERROR:
                        callback.onError(errCode, desc);
                        break;

                    case CALL_BACK_SUCCESS:
                        callback.onSuccess(desc);
                        break;

                    case CALL_BACK_CANCEL:
                        callback.onCancel();
                        break;
                }
            }
        });
    }

    @JsApiMethod(name = "pay") 
    public void pay(String params, final WebContext context, final WebCallback callback) {
        // Empty params, or a context that is not an Activity, end the call with no callback at
        // all.
        if (TextUtils.isEmpty(params)) {
            return;
        }
        if (context == null || !(context.context instanceof Activity)) {
            return;
        }

        try {
            final JSONObject jObj = new JSONObject(params);
            // payType must be a positive int. An absent or non-numeric value defaults to -1 and,
            // like 0, gets error 3.
            int payType = jObj.optInt("payType", -1);
            if (payType <= 0) {
                callback.onError(3, "You must set pay type");
                return;
            }

            // optString turns a nested JSON object into its text, so data may arrive either as an
            // object or as a JSON string; either way it is parsed again below.
            final String dataStr = jObj.optString("data");
            if (TextUtils.isEmpty(dataStr)) {
                callback.onError(3, "You must set pay data");
                return;
            }

            final JSONObject dataObj = new JSONObject(dataStr);
            switch (payType) {
                case 1:
                    // This work runs off the UI thread, so its results go through callBack rather
                    // than straight to callback.
                    new Thread() {
                        @Override
                        public void run() {
                            k alipay = new k((Activity) context.context);
                            String alipayStr = alipay.a(dataObj.optString("orderinfo"));
                            if (TextUtils.isEmpty(alipayStr) || alipayStr.indexOf("resultStatus={") < 0
                                    || alipayStr.indexOf("memo={") < 0) {
                                callBack(CALL_BACK_ERROR, (Activity) context.context, 100, "", callback);
                                return;
                            }
                            // The status is the four characters after resultStatus={, and the memo
                            // is the text between };memo={ and };result={. E.g.
                            // resultStatus={9000};memo={ok};result={} gives 9000 and ok.
                            int start = alipayStr.indexOf("resultStatus={")
                                    + "resultStatus={".length();
                            String resultStatusCode = alipayStr.substring(start, start + 4);

                            int start2 = alipayStr.indexOf("};memo={") + "};memo={".length();
                            int end2 = alipayStr.indexOf("};result={");
                            String msg = alipayStr.substring(start2, end2);
                            LogUtils.error("jdoe h5 alipay result " + alipayStr + ","
                                    + resultStatusCode + "," + msg);

                            // 6001 maps to cancel, and 9000 maps to success with a JSON body
                            // carrying errorCode 0 and the memo as errorMsg. Any other or
                            // non-numeric status becomes error 100 with the memo.
                            if (ParseUtil.parseInt(resultStatusCode, -1) == 6001) {
                                callBack(CALL_BACK_CANCEL, (Activity) context.context, 0, "用户取消支付",
                                        callback);
                            } else if (ParseUtil.parseInt(resultStatusCode, -1) == 9000) {
                                callBack(CALL_BACK_SUCCESS, (Activity) context.context, 0,
                                        "{\"errorCode\":0, \"errorMsg\":\"" + msg + "\"}", callback);
                            } else {
                                callBack(CALL_BACK_ERROR, (Activity) context.context, 100, msg, callback);
                            }
                        }
                    }.start();
                    break;

                case 2:
                    a_2.a((Activity) context.context, PayActivity.class, null, null,
                            dataObj.optString("orderID"), "");
                    break;

                case 3:
                    WexinPrePurchaseInfo wexinPrePurchaseInfo = new WexinPrePurchaseInfo();
                    // Case 3 fills a WexinPrePurchaseInfo from data, and case 4 fills a
                    // WexinPurchaseInfo. Each goes into a Bundle for a PayLauncher tied to the
                    // same activity.
                    PrePurchaseInfoParser.fill(wexinPrePurchaseInfo, dataObj);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("", wexinPrePurchaseInfo);

                    PayLauncher launcher = new PayLauncher((Activity) context.context);
                    launcher.launch(bundle);
                    break;

                case 4:
                    WexinPurchaseInfo wexinPurchaseInfo = new WexinPurchaseInfo();
                    PurchaseHandler.fillWeixinInfo(wexinPurchaseInfo, dataObj);

                    Bundle weixinPurchaseBundle = new Bundle();
                    weixinPurchaseBundle.putSerializable("", wexinPurchaseInfo);
                    PayLauncher launchertmp = new PayLauncher((Activity) context.context);
                    launchertmp.launch(weixinPurchaseBundle);
                    break;

                default:
                    callback.onError(100, "不支持的支付方式 : " + payType);
                    break;
            }

        } catch (Exception e) {
            // Any exception, including bad JSON in params or data, becomes error 100 with its
            // message.
            LogUtils.error(e.getMessage(), e);
            callback.onError(100, e.getMessage());
        }
    }

}
