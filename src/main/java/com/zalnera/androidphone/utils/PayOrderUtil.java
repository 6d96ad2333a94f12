package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;

/**
 * Starts a purchase (a VIP term, a single programme, P-money) with the pay way the user chose,
 * and looks orders up. No pay service is reachable from this build: every pay way ends unpaid,
 * telling the user so; nothing is charged and no order id is broadcast.
 */
public class PayOrderUtil {

    public enum BuyType {
        VIP, SINGLE_MOVIE, P_MOENY
    }

    public enum PayType {
        ALIPAY, WEXIN, SUNING, UPPAY, CMBPAY
    }

    final Activity activity;
    final BuyType buyType;
    private final String loadingText;

    public PayOrderUtil(Activity activity) {
        this(activity, BuyType.VIP);
    }

    public PayOrderUtil(Activity activity, BuyType buyType) {
        this(activity, buyType, null);
    }

    public PayOrderUtil(Activity activity, BuyType buyType, String loadingText) {
        this.activity = activity;
        this.buyType = buyType;
        this.loadingText = loadingText;
    }

    /** Buys the VIP term of price. */
    public void pay(VipPriceResult$VipPrice price, PayType payType) {
        start(payType, 0, price == null ? null : price.toBundle());
    }

    public void buyVip(VipPriceResult$VipPrice price, PayType payType) {
        pay(price, payType);
    }

    /** Buys amount of P-money. */
    public void buyPMoney(int amount, PayType payType) {
        start(payType, amount, null);
    }

    /** Buys a paid live section. */
    public void payLive(DipLiveDetailModelV2.DipPriceInfo info, PayType payType) {
        Bundle params = new Bundle();
        if (info != null) {
            params.putString("sectionid", String.valueOf(info.getSectionID()));
            params.putString("title", info.getTitle());
        }
        start(payType, 0, params);
    }

    /** Buys a paid programme. */
    public void payChannel(DipChannelDetailModelV2.DipPriceInfo info, PayType payType) {
        Bundle params = new Bundle();
        if (info != null) {
            params.putString("channelid", String.valueOf(info.getChannelID()));
            params.putString("title", info.getTitle());
        }
        start(payType, 0, params);
    }

    /** Looks the order up and hands it (or null) to callback on the screen's thread. */
    public static void queryOrder(Activity activity, String orderId, BuyType buyType, OrderInfoCallback callback) {
        ThreadPool.add(new OrderInfoFetcher(buyType, orderId, activity, callback));
    }

    public static void queryOrderStatus(Activity activity, String orderId, BuyType buyType,
            OrderInfoCallback callback) {
        queryOrder(activity, orderId, buyType, callback);
    }

    private void start(PayType payType, int pMoneyAmount, Bundle params) {
        if (activity == null || activity.isFinishing() || payType == null) {
            return;
        }
        if (!TextUtils.isEmpty(loadingText)) {
            Toast.makeText(activity, loadingText, Toast.LENGTH_SHORT).show();
        }
        new PayOrderRunnable(this, payType, pMoneyAmount, params).run();
    }

    static void access$2300(PayOrderUtil util, int amount) {
        util.unpaid("pmoney " + amount, PayType.ALIPAY);
    }

    static void access$2500(PayOrderUtil util, Bundle params) {
        util.unpaid("vip " + params, PayType.ALIPAY);
    }

    void payMovieWithAlipay(Bundle params) {
        unpaid("movie " + params, PayType.ALIPAY);
    }

    void payVipWithUppay(Bundle params) {
        unpaid("vip " + params, PayType.UPPAY);
    }

    void payVipWithSuning(Bundle params) {
        unpaid("vip " + params, PayType.SUNING);
    }

    void payVipWithCmbpay(Bundle params) {
        unpaid("vip " + params, PayType.CMBPAY);
    }

    void payVipWithDefault(Bundle params) {
        unpaid("vip " + params, PayType.WEXIN);
    }

    /** The purchase ends here, unpaid: the user hears that paying is not possible. */
    private void unpaid(String what, PayType payType) {
        LogUtils.info("pay " + payType + " not available: " + what);
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.pay_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
