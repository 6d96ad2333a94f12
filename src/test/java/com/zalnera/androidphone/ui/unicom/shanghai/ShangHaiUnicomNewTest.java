/*
 * Opens ShangHaiUnicomNew and checks its title and that its web view loaded OperatorUtil's login
 * address. It then posts message 0 to handler3 and checks that the page shows the failure toast
 * and finishes with RESULT_CANCELED.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShangHaiUnicomNewTest {

    @Test
    public void theSignInPageOpensUnicomsLoginAndClosesWhenNoNumberComes() {
        ShangHaiUnicomNew activity = Robolectric.buildActivity(ShangHaiUnicomNew.class).setup().get();
        assertEquals(activity.getString(R.string.unicom_login),
                ((TextView) activity.findViewById(R.id.share_oauth_title)).getText().toString());
        assertEquals(OperatorUtil.getLoginUrl(activity), Shadows.shadowOf(activity.webView).getLastLoadedUrl());

        // The number lookup failed.
        activity.handler3.sendEmptyMessage(0);
        // sendEmptyMessage only queues the message; idling the main looper runs it before the
        // toast and the finish are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.unicom_login_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The result checked here is RESULT_CANCELED, so the caller gets a cancel rather than an
        // OK when no number comes back.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
