package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloading on mobile data (the download core's alert, which the app answers with
 * DownloadConfig): with mobile downloads off in the settings only a notice shows and the
 * download does not start; with them on, the user is asked and "download anyway" starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {

    /** The alert as the download core raises it; its dialog's message, after "confirm" is pressed. */
    private static String alertAndConfirm(Activity activity, boolean mobileDownloads, DialogInterface.OnClickListener start) {
        ConfigUtil.setMobileDownloadEnabled(activity, mobileDownloads);
        new DownloadConfig().onAlert(activity, start, null, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void asksBeforeDownloadingOnMobileData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        final List<String> started = new ArrayList<>();
        DialogInterface.OnClickListener start = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                started.add("start");
            }
        };

        assertEquals(activity.getString(R.string.download_forbid_3g), alertAndConfirm(activity, false, start));
        assertTrue(started.isEmpty());

        assertEquals(activity.getString(R.string.unicom_download_choice), alertAndConfirm(activity, true, start));
        assertEquals(1, started.size());
    }
}
