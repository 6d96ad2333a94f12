/*
 * Runs UnicomAutoService once, synchronously through handleIntent, with a SIM operator code set, a
 * saved phone number and the auto-get flag on. It then checks what the service broadcast and the
 * state of the flag afterwards.
 */
package com.zalnera.androidphone.ui.unicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.operator.util.OperatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnicomAutoServiceTest {

    @Test
    public void keptNumberOnUnicomIsAnnouncedAndTheFlagCleared() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE))
                .setSimOperator("46001");
        // The number and region are saved before the service runs, so the service finds a kept
        // number.
        OperatorUtil.savePhoneNumber(app, "18600000000", "beijing");
        OperatorUtil.setAutoGetNumber(app, true);

        // as FirstActivity starts it
        Robolectric.buildIntentService(UnicomAutoService.class, new Intent(app, UnicomAutoService.class))
                .create().handleIntent();

        // Only the first broadcast the application sent is read, so the success broadcast must
        // come before any other broadcast this service sends.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(UnicomAutoService.ACTION_SUCCESS, sent.getAction());
        assertFalse(OperatorUtil.isAutoGetNumber(app));
    }
}
