/*
 * Checks that AccountPreferences keeps the login flag, username, password and VIP flag across put
 * and get calls. The password must read back unchanged through getPassword, yet no stored
 * preference value may equal the plain text. The VIP flag is stored from a string, and null clears
 * it.
 */
package com.zalnera.android.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.zalnera.android.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepsTheSignedInUserAndHidesThePassword() {
        // On a fresh application no login has been stored, so this reads as false.
        assertFalse(AccountPreferences.getLogin(app));
        AccountPreferences.putLogin(app, true);
        AccountPreferences.putUsername(app, "alice");
        AccountPreferences.putPassword(app, "s3cret");
        // The VIP value is a string; "1" reads as VIP.
        AccountPreferences.putVip(app, "1");

        assertTrue(AccountPreferences.getLogin(app));
        assertEquals("alice", AccountPreferences.getUsername(app));
        assertEquals("s3cret", AccountPreferences.getPassword(app));
        assertTrue(AccountPreferences.isVip(app));
        // Every stored value is scanned, so the password must be kept in a changed form that
        // getPassword reverses on read.
        for (Map.Entry<String, ?> e : PreferencesUtils.getPreferences(app).getAll().entrySet()) {
            assertNotEquals("no preference holds the plain password", "s3cret", e.getValue());
        }

        // Storing null clears VIP status.
        AccountPreferences.putVip(app, null);
        assertFalse(AccountPreferences.isVip(app));
    }
}
