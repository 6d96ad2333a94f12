/*
 * Drives a VIP payment: it adds a hidden pay-way panel to the given container, starts the chosen
 * payment type through PayOrderUtil when the user confirms, and on the host's onResume queries the
 * status of orderId. A successful status triggers an auto-login and, once login completes, a
 * success dialog; any other result opens a failure dialog. The host supplies the price with
 * setPrice and the order id with setOrderId, forwards onResume and onDestroy, and can observe
 * loading through a PayStateListener.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zalnera.android.data.account.AccountListener;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayWayLayout.PayWay;
import com.zalnera.androidphone.utils.PayOrderUtil;
import com.zalnera.androidphone.utils.OrderInfoCallback;

public class VipBuyController {
    PayStateListener payStateListener;
    private RelativeLayout container;
    private VipPayWayLayout payWayLayout = null;
    VipPriceResult$VipPrice priceResult = null;
    PayWay payWay = null;
    String orderId = "";
    /**
     * Stays true until a payment is started here or set through setFirstIn; while true onResume
     * queries nothing, and handlePayResult calls showLoading(false) rather than showLoading(true).
     */
    boolean isFirstIn = true;

    /**
     * onDestroy sets this field to null; the delayed query in onResume reads the field when it
     * fires, not when it is posted.
     */
    OrderInfoCallback payResultCallback = new OrderInfoCallback() {
        @Override
        public void onOrderInfo(OrderInfo result) {
            handlePayResult(result);
        }
    };

    /**
     * 支付之后返回处理结果
     *
     * @param result 支付结果
     */
    private void handlePayResult(OrderInfo result) {
        if (payStateListener != null) {
            payStateListener.hideLoading();
        }
        // Loading is already hidden at this point, but no login or dialog is started for a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // Success needs status 1 and a payResult equal to "success" after trimming; a null result
        // or any other status goes to the failure branch.
        if (result != null && result.getStatus() == 1 && "success".equals(result.getPayResult().trim())) {
            // 登录成功后由 loginListener 弹出支付成功提示
            AccountManager.addListener(loginListener);
            // The listener is added before autoLogin so that a login completing from this call
            // reaches it.
            PPTVAuth.autoLogin(activity);
            if (payStateListener != null) {
                // The argument equals !isFirstIn, so the loading text shows when a payment was
                // started by this controller.
                payStateListener.showLoading(isFirstIn ? false : true);
            }
        } else {
            Intent buyFailedIntent = new Intent(activity, SimpleDialogActivity.class);
            buyFailedIntent.putExtra("extra_touch_out_side", false);
            buyFailedIntent.putExtra("extra_confirm_text", activity.getString(R.string.vip_buy_re_buy));
            buyFailedIntent.putExtra("content", buildFailedMessage());
            if (!dialogShown){
                // Request code 513 lets the host tell this failure dialog from the success
                // dialog's 512.
                activity.startActivityForResult(buyFailedIntent, 513);
                dialogShown = true;
            }
        }
    }

    /**
     * Shared by the success and failure dialogs: once either is opened, neither opens again until
     * the host calls setDialogShown(false).
     */
    private boolean dialogShown = false;

    Activity activity;

    public VipBuyController(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        setupPayWayLayout();
    }

    private void setupPayWayLayout() {
        payWayLayout = new VipPayWayLayout(activity);

        // The configured pay ways are a comma-separated id list; a missing or empty value, or one
        // like "," that splits into an empty array, falls back to the three default ids.
        String payWayString = ConfigUtil.getVipBuyPayWay(activity);
        String[] payWays = null;
        if (!TextUtils.isEmpty(payWayString)) {
            payWays = payWayString.split(",");
        }
        if (payWays == null || payWays.length == 0) {
            // 默认支付方式
            payWays = new String[]{VipPayWayLayout.PayWay.ALIPAY.getId(), VipPayWayLayout.PayWay.WXPAY.getId(), VipPayWayLayout.PayWay.SNPAY.getId()};
        }
        payWayLayout.setPayWays(payWays);
        // The panel starts hidden and is shown later through setPayWayOffset.
        payWayLayout.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(payWayLayout, lp);

        payWayLayout.setSureToPayListener(new PaySureListener() {
            @Override
            public void onPaySure(PayWay way) {
                // A confirmation is ignored until setPrice has supplied a price.
                if (priceResult == null || way == null) {
                    return;
                }

                // A logged-out user is sent to login instead; payWay stays unchanged and the user
                // has to confirm again after logging in.
                if (!AccountPreferences.getLogin(activity)) {
                    PPTVAuth.login(activity, null, new Bundle[0]);
                    return;
                }

                // payWay is recorded before paying so onResume can choose the delayed query for
                // SNPAY.
                payWay = way;
                switch (way) {
                    case ALIPAY:
                    new PayOrderUtil(activity, PayOrderUtil.BuyType.VIP).pay(priceResult, PayOrderUtil.PayType.ALIPAY);
                    // Clearing isFirstIn arms the order-status query on the next onResume.
                    isFirstIn = false;
                    break;
                    case WXPAY:
                    new PayOrderUtil(activity, PayOrderUtil.BuyType.VIP, activity.getString(R.string.paying_with_wexin))
                            .pay(priceResult, PayOrderUtil.PayType.WEXIN);
                    isFirstIn = false;
                    break;
                    case SNPAY:
                    new PayOrderUtil(activity, PayOrderUtil.BuyType.VIP, activity.getString(R.string.paying_with_suning))
                            .pay(priceResult, PayOrderUtil.PayType.SUNING);
                    isFirstIn = false;
                    break;
                }

            }
        });
    }

    public void hidePayWayLayout() {
        payWayLayout.hidePanel();
    }

    public void setPayWayOffset(float offsetY) {
        payWayLayout.showWithAmount(offsetY);
    }

    /**
     * Keeps the given object itself and writes pricecode into it, so the caller's price object is
     * changed and must be non-null.
     */
    public void setPrice(VipPriceResult$VipPrice price, String pricecode) {
        priceResult = price;
        priceResult.pricecode = pricecode;
    }

    public void setPayStateListener(PayStateListener listener) {
        this.payStateListener = listener;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setFirstIn(boolean isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public boolean isPayWayVisible() {
        return payWayLayout.getVisibility() == View.VISIBLE;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }


    /**
     * Added only in the success branch of handlePayResult and removed by unregisterLoginListener;
     * onLogin hops to the UI thread before notifying the listener and opening the dialog.
     */
    private AccountListener loginListener = new AccountListener() {

        @Override
        public void onLogout() {
        }

        @Override
        public void onLogin() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (payStateListener != null) {
                        payStateListener.onLoginSuccess();
                    }
                    showPaySuccessDialog();
                }
            });
        }

    };

    /**
     * Opens the success dialog with request code 512 unless dialogShown is already set.
     */
    final void showPaySuccessDialog() {
        Intent buySuccessIntent = new Intent(activity, SimpleDialogActivity.class);
        buySuccessIntent.putExtra("cancel", false);
        buySuccessIntent.putExtra("extra_touch_out_side", false);
        buySuccessIntent.putExtra("content",
                activity.getString(R.string.vip_buy_success_msg));
        if (!dialogShown) {
            activity.startActivityForResult(buySuccessIntent, 512);
            dialogShown = true;
        }
    }

    /**
     * Fills the failure text's placeholder with the price's duration: counts followed by the unit
     * getUnit returns for formatUnit, or a fixed one-month text when formatUnit is
     * Integer.MAX_VALUE; with no price the message is empty.
     */
    private String buildFailedMessage() {
        if (priceResult == null) {
            return "";
        }
        String msg = activity.getString(R.string.vip_buy_failed_msg);
        if (priceResult.formatUnit == Integer.MAX_VALUE) {
            return String.format(msg, "1个月");
        }
        String unit = priceResult.getUnit(priceResult.formatUnit);
        return String.format(msg, priceResult.counts + unit);
    }

    /**
     * For SNPAY it shows loading with text and queries after 3000 ms, through a Handler bound to
     * the calling thread's looper; other pay ways hide loading and query at once.
     */
    public void onResume() {
        LogUtils.error("@@@jdoe onResume: isFirstIn: " + isFirstIn + "mOrderId: " + orderId + "payType: " + payWay);
        if (!isFirstIn) {
            if (payWay == VipPayWayLayout.PayWay.SNPAY) {
                if (payStateListener != null) {
                    payStateListener.showLoading(true);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PayOrderUtil.queryOrderStatus(activity, orderId, PayOrderUtil.BuyType.VIP, payResultCallback);
                    }
                }, 3000);
            } else {
                if (payStateListener != null) {
                    payStateListener.hideLoading();
                }
                PayOrderUtil.queryOrderStatus(activity, orderId, PayOrderUtil.BuyType.VIP, payResultCallback);
            }
        }
    }

    /**
     * Drops the result callback and unregisters the login listener, so a later login no longer
     * opens the success dialog.
     */
    public void onDestroy() {
        this.payResultCallback = null;
        unregisterLoginListener();
    }

    public void unregisterLoginListener() {
        if (loginListener != null) {
            AccountManager.removeListener(loginListener);
        }
    }
}
