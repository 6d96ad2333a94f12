/*
 * Sends DownloadManagerService's download-start broadcast to the app and reads
 * DownloadVideoReceiver's static loadCount to see whether an offline ad load began. The active
 * network is shadowed as connected mobile or Wi-Fi, and the video's length travels in the
 * VDURATION extra. A load is expected only on Wi-Fi with length 5400, not with length 1, and the
 * test ends by waiting for that load to finish.
 */
package com.zalnera.androidphone.ad.vast.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoReceiverTest {

    /**
     * Marks a connected network of the given type as the active one.
     */
    private static void network(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * setPackage limits delivery to receivers in this app's package.
     */
    private static void downloadStarts(Application app, int duration) {
        // as DownloadManagerService announces a video download
        app.sendBroadcast(new Intent(DownloadManagerService.DL_START_ACTION).setPackage(app.getPackageName())
                .putExtra(DownloadManagerService.VID, 300151L).putExtra(DownloadManagerService.FILENAME, "movie.mp4")
                .putExtra(DownloadManagerService.VDURATION, duration));
        // Robolectric delivers broadcasts through the main looper, so idling it runs the receiver
        // before loadCount is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The offline ad load has answered: its job on the app's pool (OfflineAdLoadTask) is done and
     * no thread still runs the ad request it starts (VastAdManager's VastRequestTask).
     */
    private static boolean adLoadAnswered() {
        // Scans the stack of every live thread for a VastRequestTask frame, so this holds only
        // after that request has returned and the pool is idle.
        return StandIn.poolIdle() && Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> "com.zalnera.androidphone.ad.vast.VastRequestTask".equals(frame.getClassName())));
    }

    @Test
    public void offlineAdsLoadOnlyOnWifiForAVideoWithALength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // loadCount is static and may carry counts from earlier tests, so results are compared
        // against its value here.
        int before = DownloadVideoReceiver.loadCount;
        network(app, ConnectivityManager.TYPE_MOBILE);
        downloadStarts(app, 5400);
        // On a mobile network nothing loads, even with length 5400.
        assertEquals(before, DownloadVideoReceiver.loadCount);

        network(app, ConnectivityManager.TYPE_WIFI);
        downloadStarts(app, 1);
        // Wi-Fi with length 1 still loads nothing; length 5400 then raises the count by exactly
        // one.
        assertEquals(before, DownloadVideoReceiver.loadCount);
        downloadStarts(app, 5400);
        assertEquals(before + 1, DownloadVideoReceiver.loadCount);
        // Waiting here keeps the started load from still running when later tests begin.
        assertTrue(StandIn.waitFor(DownloadVideoReceiverTest::adLoadAnswered));
    }
}
