package com.zalnera.android.data.operator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.NetworkUtils;

/**
 * The carrier of the SIM and the state of the user's carrier data package. The carrier comes from
 * the SIM's operator code; the phone number and the order come from the carrier's pages and are
 * kept here. Without an order nothing is free: the order status stays 0.
 */
public class OperatorUtil {

    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_UNICOM = 1;
    public static final int OPERATOR_TELECOM = 2;
    public static final int OPERATOR_MOBILE = 3;

    /** Order states: 0 none, 1 ordered, 2 ordered and cancelled but still running this month. */
    public static final int ORDER_NONE = 0;
    /** Order types: 1 the full package, 2 a virtual (partial) one. */
    public static final int ORDER_TYPE_VIRTUAL = 2;

    static final String PREFS = "operator_prefs";
    static final String PHONE_NUMBER = "phone_number";
    static final String AREA = "area";
    static final String ORDER_STATUS = "order_status";
    static final String ORDER_TYPE = "order_type";
    static final String ORDER_MODE = "order_mode";
    static final String ORDER_ID = "order_id";
    static final String ORDER_INFO = "order_info";
    static final String USER_TYPE = "user_type";
    static final String LOGIN_INFO = "login_info";
    static final String AUTO_GET_NUMBER = "auto_get_number";

    protected OperatorUtil() {
    }

    protected static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The carrier of the SIM, from its MCC+MNC code. */
    public static int getOperatorType(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = tm == null ? null : tm.getSimOperator();
        } catch (Exception e) {
            code = null;
        }
        if (TextUtils.isEmpty(code)) {
            return OPERATOR_UNKNOWN;
        }
        if ("46001".equals(code) || "46006".equals(code) || "46009".equals(code)) {
            return OPERATOR_UNICOM;
        }
        if ("46003".equals(code) || "46005".equals(code) || "46011".equals(code)) {
            return OPERATOR_TELECOM;
        }
        if ("46000".equals(code) || "46002".equals(code) || "46004".equals(code) || "46007".equals(code)) {
            return OPERATOR_MOBILE;
        }
        return OPERATOR_UNKNOWN;
    }

    public static int getCardType(Context context) {
        return getOperatorType(context);
    }

    public static boolean isUnicom(Context context) {
        return getOperatorType(context) == OPERATOR_UNICOM;
    }

    public static boolean isUnicomOperator(Context context) {
        return isUnicom(context);
    }

    public static boolean isChinaMobile(Context context) {
        return getOperatorType(context) == OPERATOR_MOBILE;
    }

    /** On the mobile network of a unicom SIM. */
    public static boolean isUnicomNetwork(Context context) {
        return NetworkUtils.isMobileNetwork(context) && isUnicom(context);
    }

    public static boolean isUnicomNet(Context context) {
        return isUnicomNetwork(context);
    }

    /** On the mobile network of a known carrier. */
    public static boolean isOperatorNetwork(Context context) {
        return NetworkUtils.isMobileNetwork(context) && getOperatorType(context) != OPERATOR_UNKNOWN;
    }

    /** A unicom SIM whose phone number is known. */
    public static boolean isUnicomUser(Context context) {
        return isUnicom(context) && !TextUtils.isEmpty(getPhoneNumber(context));
    }

    public static String getPhoneNumber(Context context) {
        return prefs(context).getString(PHONE_NUMBER, "");
    }

    public static String getTelephoneNumber(Context context) {
        return getPhoneNumber(context);
    }

    /** Keeps the number the carrier gave and the area it belongs to. */
    public static void savePhoneNumber(Context context, String number, String area) {
        prefs(context).edit().putString(PHONE_NUMBER, number).putString(AREA, area).commit();
    }

    public static boolean isHunanUnicom(Context context) {
        return isUnicom(context) && "hunan".equalsIgnoreCase(prefs(context).getString(AREA, ""));
    }

    public static int getOrderStatus(Context context) {
        return prefs(context).getInt(ORDER_STATUS, ORDER_NONE);
    }

    public static int getOrderType(Context context) {
        return prefs(context).getInt(ORDER_TYPE, ORDER_NONE);
    }

    public static int getOrderMode(Context context) {
        return prefs(context).getInt(ORDER_MODE, ORDER_NONE);
    }

    public static String getOrderId(Context context) {
        return prefs(context).getString(ORDER_ID, "");
    }

    public static String getOrderInfo(Context context) {
        return prefs(context).getString(ORDER_INFO, "");
    }

    public static int getUserType(Context context) {
        return prefs(context).getInt(USER_TYPE, 0);
    }

    /** Records an order the carrier confirmed. */
    public static void saveOrder(Context context, int status, int type, int mode, String orderId, String info) {
        prefs(context).edit().putInt(ORDER_STATUS, status).putInt(ORDER_TYPE, type).putInt(ORDER_MODE, mode)
                .putString(ORDER_ID, orderId).putString(ORDER_INFO, info).commit();
    }

    public static boolean isOrderedUser(Context context) {
        int status = getOrderStatus(context);
        return status == 1 || status == 2;
    }

    public static boolean isOperatorServiceActive(Context context) {
        return isOrderedUser(context);
    }

    /** On a unicom network with a package: traffic is free. */
    public static boolean isFreeTraffic(Context context) {
        return isUnicomNetwork(context) && isOrderedUser(context);
    }

    public static boolean canDownloadDirectly(Context context) {
        return isFreeTraffic(context);
    }

    /** On a carrier network without a package, downloads are held back. */
    public static boolean isDownloadRestricted(Context context) {
        return isOperatorNetwork(context) && !isOrderedUser(context);
    }

    /** A virtual package covers only part of the traffic, so mobile play is confirmed first. */
    public static boolean shouldPromptOnMobile(Context context) {
        return getOrderType(context) == ORDER_TYPE_VIRTUAL;
    }

    public static boolean isTelecomVirtual(Context context) {
        return getOperatorType(context) == OPERATOR_TELECOM && getOrderType(context) == ORDER_TYPE_VIRTUAL;
    }

    public static boolean isAppRunning(Context context) {
        return PlayerSettings.getAppRun(context);
    }

    public static void saveLoginInfo(Context context, String info) {
        prefs(context).edit().putString(LOGIN_INFO, info).commit();
    }

    public static String getLoginInfo(Context context) {
        return prefs(context).getString(LOGIN_INFO, "");
    }

    /** Whether the phone number is fetched from the carrier at start. */
    public static void setAutoGetNumber(Context context, boolean auto) {
        prefs(context).edit().putBoolean(AUTO_GET_NUMBER, auto).commit();
    }

    public static boolean isAutoGetNumber(Context context) {
        return prefs(context).getBoolean(AUTO_GET_NUMBER, false);
    }

    public static void clearAutoGetNumber(Context context) {
        prefs(context).edit().remove(AUTO_GET_NUMBER).commit();
    }

    /** Forgets the number, the order and the carrier sign-in. */
    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    /** The carrier's play parameters: "1" when the package allows the 5x stream. */
    public static String getIf5x(Context context) {
        return isFreeTraffic(context) ? "1" : "0";
    }

    public static String getUserIp(Context context) {
        return NetworkUtils.getLocalIpAddress();
    }

    public static String getSpid(Context context) {
        return prefs(context).getString("spid", "");
    }

    public static String getPid(Context context) {
        return prefs(context).getString("pid", "");
    }

    public static String getPortalId(Context context) {
        return prefs(context).getString("portal_id", "");
    }

    public static String getEncKey(Context context) {
        return prefs(context).getString("enc_key", "");
    }

    /** A SIM of a known carrier, whose package rules apply. */
    public static boolean isSupported(Context context) {
        return getOperatorType(context) != OPERATOR_UNKNOWN;
    }

    /** Whether the carrier lets the user preview (play before the package): "1", else "0". */
    public static String getPreview(Context context) {
        return isOrderedUser(context) ? "1" : "0";
    }

    /** The app's key at the unicom number service. */
    public static final String APP_KEY = "YOUR_UNICOM_APP_KEY";

    static final String LOGIN_URL = "http://billing.uc.video.example/unicom/login.html";

    public static String getAppKey(Context context) {
        return APP_KEY;
    }

    /** The unicom sign-in page, with the app key and the device. */
    public static String getLoginUrl(Context context) {
        return LOGIN_URL + "?appkey=" + APP_KEY + "&deviceid="
                + com.zalnera.android.data.common.DataCommon.getDeviceId(context, true);
    }
}
