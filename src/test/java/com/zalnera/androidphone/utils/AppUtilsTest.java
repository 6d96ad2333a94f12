/*
 * Checks AppUtils helpers: how counts are formatted, the network check before a virtual card
 * plays, the base info of stat records, and leaving the app. Each test that needs an Activity
 * builds its own. The only state carried from one call to the next is the uuid that buildStatInfo
 * returns.
 */
package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void countsReadInTenThousandsAndHundredMillions() {
        // Counts below ten thousand come back as plain digits. From ten thousand on, the count is
        // divided by ten thousand and given the requested number of decimals, so 12345 becomes
        // 1.2345 and is shown as 1.2.
        assertEquals("9999", AppUtils.formatCount(9999L, 1));
        assertEquals("1.2万", AppUtils.formatCount(12345L, 1));
        // 12500 is 1.25 ten-thousands, and one decimal rounds it to 1.3, so a half rounds up here.
        assertEquals("1.3万", AppUtils.formatCount(12500L, 1));
        // A whole result loses its decimal: 20000 gives 2, not 2.0.
        assertEquals("2万", AppUtils.formatCount(20000L, 1));
        // With zero decimals, 1.2345 ten-thousands is shown as 1.
        assertEquals("1万", AppUtils.formatCount(12345L, 0));
        // 350000000 is large enough for the hundred-million unit: 3.5 of them.
        assertEquals("3.5亿", AppUtils.formatCount(350000000L, 1));
        // The String overload parses the text and then formats the number the same way as the long
        // overload.
        assertEquals("1.2万", AppUtils.formatCount("12345", 1));
        // text that is no number is shown as it came
        assertEquals("n/a", AppUtils.formatCount("n/a", 1));
        // The cast picks the String overload, and a null string comes out as zero.
        assertEquals("0", AppUtils.formatCount((String) null, 1));
    }

    @Test
    public void aVirtualCardPlaysAtOnceOnWifiAndAsksFirstOnMobileData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A one-element array lets the anonymous listener count its calls, because a captured
        // local must stay effectively final.
        final int[] plays = {0};
        DialogInterface.OnClickListener play = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                plays[0]++;
            }
        };
        // With Wi-Fi as the active network, the listener runs at once and no dialog is shown.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppUtils.checkVirtualPlayNetwork(activity, play);
        assertEquals(1, plays[0]);

        // On mobile data the listener is held back, so the count stays at 1 until the user answers
        // a dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppUtils.checkVirtualPlayNetwork(activity, play);
        assertEquals(1, plays[0]);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the positive button posted, so the play counted
        // after it is the confirmed one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, plays[0]);
    }

    @Test
    public void statRecordsStartWithTheBaseInfoAndAMissingPluginHasNoVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, String> info = AppUtils.buildStatInfo(activity);
        // Only these two keys are checked. The map may hold others.
        assertTrue(info.containsKey("uuid"));
        assertTrue(info.containsKey("terminal"));
        // the same install keeps its id from one record to the next
        assertEquals(info.get("uuid"), AppUtils.buildStatInfo(activity).get("uuid"));
        // no P2P plugin was downloaded: no version, and no exception
        assertEquals("", AppUtils.getPpBoxVersion(activity));
    }

    @Test
    public void leavingTheAppClosesTheScreenWithOrWithoutStoppingDownloads() {
        Activity keep = Robolectric.buildActivity(Activity.class).setup().get();
        // With false, exitApp still finishes the activity it is given.
        AppUtils.getInstance().exitApp(keep, false);
        assertTrue(keep.isFinishing());

        Activity stop = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(stop.isFinishing());
        // the download service was never bound: stopping it must not throw
        AppUtils.getInstance().exitApp(stop, true);
        assertTrue(stop.isFinishing());
        // A null activity with stopping on must return without throwing. The test has no assertion
        // beyond that.
        AppUtils.getInstance().exitApp(null, true);
    }
}
