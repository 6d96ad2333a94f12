/*
 * Checks that the last session time and the last hint time both start at 0. saveSessionTime stores
 * the current clock, setLastShown stores the given value, and neither write overwrites the other.
 */
package com.zalnera.android.data.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sessionTimeAndHintTimePersist() {
        assertEquals(0L, SessionStore.getLastSessionTime(app));
        assertEquals(0L, UserSession.getLastShown(app));
        long before = System.currentTimeMillis();
        SessionStore.saveSessionTime(app);
        UserSession.setLastShown(app, 1234L);
        // Reading the clock before the save lets the check pass without knowing the exact
        // millisecond stored.
        assertTrue(SessionStore.getLastSessionTime(app) >= before);
        assertEquals("the two values do not overwrite each other", 1234L, UserSession.getLastShown(app));
    }
}
