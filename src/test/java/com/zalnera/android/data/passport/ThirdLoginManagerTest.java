/*
 * Checks that parseResult reads errorcode, username and token from the query of a URL under the
 * expected return address, and that it URL-decodes each value, so t%2B1 becomes t+1. It returns
 * null for a page on another host, and for the return address when it carries no query answer.
 */
package com.zalnera.android.data.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerTest {

    @Test
    public void theReturnAddressGivesTheAccount() {
        ThirdLoginResult result = ThirdLoginManager.parseResult(
                "http://account.example/?errorcode=0&username=ann&token=t%2B1", "http://account.example");
        assertEquals("0", result.errorCode);
        assertEquals("ann", result.username);
        assertEquals("t+1", result.token);
        assertNull("another page", ThirdLoginManager.parseResult("http://other.example/?errorcode=0",
                "http://account.example"));
        assertNull("the return page without an answer", ThirdLoginManager.parseResult("http://account.example/",
                "http://account.example"));
    }
}
