/*
 * Checks how the operator helper works out the carrier from the SIM operator code on Robolectric's
 * TelephonyManager shadow. It also checks that an unordered user on a mobile connection gets no
 * free traffic and a restricted download, and that a saved phone number and login value read back
 * until clear removes them. setSim and setMobileNetwork change the shadowed system services the
 * helper reads, so what each assertion sees depends on the calls made before it.
 */
package com.zalnera.android.data.operator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OperatorUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setSim(String code) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // setSimOperator replaces the code each time, so calling it again in the same test points
        // the same service at a new SIM.
        Shadows.shadowOf(tm).setSimOperator(code);
    }

    private void setMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected, available TYPE_MOBILE network with subtype 0, which
        // together with SIM code 46001 makes isUnicomNetwork true.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void carrierComesFromTheSimCode() {
        setSim("46001");
        assertEquals(OperatorUtil.OPERATOR_UNICOM, OperatorUtil.getOperatorType(app));
        setSim("46011");
        assertEquals(OperatorUtil.OPERATOR_TELECOM, OperatorUtil.getOperatorType(app));
        setSim("46007");
        assertTrue(OperatorUtil.isChinaMobile(app));
        // An empty SIM code gives OPERATOR_UNKNOWN rather than an error.
        setSim("");
        assertEquals(OperatorUtil.OPERATOR_UNKNOWN, OperatorUtil.getOperatorType(app));
    }

    @Test
    public void withoutAnOrderNothingIsFreeAndDownloadsWait() {
        setSim("46001");
        setMobileNetwork();
        assertTrue(OperatorUtil.isUnicomNetwork(app));
        assertFalse(OperatorUtil.isOrderedUser(app));
        assertFalse(OperatorUtil.isFreeTraffic(app));
        assertTrue(OperatorUtil.isDownloadRestricted(app));
        // getIf5x returns the string "0" for this unordered user, not a number.
        assertEquals("0", OperatorUtil.getIf5x(app));
    }

    @Test
    public void phoneNumberAndLoginAreKept() {
        setSim("46001");
        // A matching SIM is not enough for isUnicomUser: it stays false until a phone number is
        // saved.
        assertFalse(OperatorUtil.isUnicomUser(app));
        OperatorUtil.savePhoneNumber(app, "13000000000", "hunan");
        OperatorUtil.saveLoginInfo(app, "session-1");
        assertEquals("13000000000", OperatorUtil.getPhoneNumber(app));
        assertTrue(OperatorUtil.isUnicomUser(app));
        assertTrue(OperatorUtil.isHunanUnicom(app));
        assertEquals("session-1", OperatorUtil.getLoginInfo(app));
        // After clear, getPhoneNumber returns an empty string, not null.
        OperatorUtil.clear(app);
        assertEquals("", OperatorUtil.getPhoneNumber(app));
    }
}
