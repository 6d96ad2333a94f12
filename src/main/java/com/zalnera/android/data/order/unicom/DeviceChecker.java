package com.zalnera.android.data.order.unicom;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.operator.util.OperatorUtil;

/**
 * The unicom order pages and what the carrier last told about the user's order. The pages are
 * opened in a web view; it closes when the page reaches the success address and stops at the
 * intercept address.
 */
public class DeviceChecker extends OperatorUtil {

    static final String HOST = "http://billing.uc.video.example/unicom/";

    /** Product 99: the carrier needs the phone number by SMS first. */
    public static final int PRODUCT_SMS = 99;

    private static String page(Context context, String page) {
        return HOST + page + "?deviceid=" + DataCommon.getDeviceId(context, true);
    }

    public static String getOrderPageUrl(Context context) {
        return page(context, "order.html");
    }

    public static String getOrderSuccessUrl(Context context) {
        return HOST + "order_success.html";
    }

    public static String getOrderInterceptUrl(Context context) {
        return HOST + "order_back.html";
    }

    public static String getCancelPageUrl(Context context) {
        return page(context, "cancel.html");
    }

    public static String getCancelSuccessUrl(Context context) {
        return HOST + "cancel_success.html";
    }

    public static String getCancelInterceptUrl(Context context) {
        return HOST + "cancel_back.html";
    }

    public static String getSmsUrl(Context context) {
        return page(context, "sms.html");
    }

    public static String getSmsSuccessUrl(Context context) {
        return HOST + "sms_success.html";
    }

    public static String getSmsInterceptUrl(Context context) {
        return HOST + "sms_back.html";
    }

    /** The name the carrier shows for the user, as it sent it; null when none. */
    public static String getSavedName(Context context) {
        return prefs(context).getString("saved_name", null);
    }

    /** The carrier's message about the order, as it sent it; null when none. */
    public static String getOrderMessage(Context context) {
        return prefs(context).getString("order_message", null);
    }

    public static int getProductType(Context context) {
        return prefs(context).getInt("product_type", 0);
    }

    /** The phone number the order is for. */
    public static String getAccountName(Context context) {
        return getPhoneNumber(context);
    }

    /** 1 when the user can order or cancel here: a unicom SIM. */
    public static int getActionFlag(Context context) {
        return isUnicom(context) ? 1 : 0;
    }

    /** The carrier's sign-in page; it returns to the callback address with a code. */
    public static String getAuthUrl(Context context) {
        return page(context, "auth.html") + "&redirect=" + Uri.encode(getAuthCallbackUrl(context));
    }

    public static String getAuthCallbackUrl(Context context) {
        return HOST + "auth_callback.html";
    }
}
