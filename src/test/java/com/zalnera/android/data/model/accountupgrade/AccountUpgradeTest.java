/*
 * Checks that AccountUpgrade.parseToAccountUpgrade reads the upgrade check's JSON into its status,
 * alert text, ppId, snId and force fields. It returns null for text that is not JSON.
 */
package com.zalnera.android.data.model.accountupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeTest {

    /** The upgrade check reply: status, the alert to show, the ids to upgrade with. */
    @Test
    public void parsesReply() {
        AccountUpgrade up = AccountUpgrade.parseToAccountUpgrade("{\"errorCode\":\"0\",\"status\":\"1\","
                + "\"alertContent\":\"Please upgrade\",\"alertURL\":\"https://up.example/a\",\"ppId\":\"p-9\","
                + "\"snId\":\"s-3\",\"force\":true}");
        assertEquals("1", up.status);
        assertEquals("Please upgrade", up.alertContent);
        // The JSON key ppId is read into the field ppid.
        assertEquals("p-9", up.ppid);
        assertEquals("s-3", up.snId);
        assertTrue(up.force);
        // When the force key is missing, force reads as false.
        assertFalse(AccountUpgrade.parseToAccountUpgrade("{}").force);
        assertNull(AccountUpgrade.parseToAccountUpgrade("<html>"));
    }
}
