/*
 * Checks that start returns false and starts no service while the account preferences say logged
 * out. Once a username is set and login is true, start returns true and starts SyncAdapterService
 * with that username as EXTRA_USER.
 */
package com.zalnera.android.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.account.AccountPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @Test
    public void syncsOnlyASignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        AccountPreferences.putLogin(app, false);
        assertFalse(SyncManager.getInstance(app).start());
        // Robolectric records every started service, so null here shows that nothing was started.
        assertNull(shadowOf(app).getNextStartedService());

        // Both preference values are written before start, which then passes the username on the
        // intent.
        AccountPreferences.putUsername(app, "ann");
        AccountPreferences.putLogin(app, true);
        assertTrue(SyncManager.getInstance(app).start());
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(SyncAdapterService.class.getName(), sync.getComponent().getClassName());
        assertEquals("ann", sync.getStringExtra(SyncAdapterService.EXTRA_USER));
    }
}
