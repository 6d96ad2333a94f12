/*
 * Checks AccountManager's login handling. readLogin turns a sign-in reply into a User: on success
 * it fills the token and profile fields, and on refusal it fills the error message. login, which
 * makes the request, returns null when no reply arrives at all.
 */
package com.zalnera.android.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.zalnera.android.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void aSignInReplyGivesTheUserWithItsTokenOrTheRefusal() {
        // The name comes from result.username, and the nickname and level come from the nested
        // userprofile.
        User user = AccountManager.readLogin("{\"errorCode\": 0, \"message\": \"ok\", \"result\": {\"username\": \"ann\","
                + " \"token\": \"tk\", \"userprofile\": {\"nickname\": \"Ann\", \"level\": 3}}}", "ann");
        assertEquals("ann", user.name);
        assertEquals("tk", user.token);
        assertEquals("Ann", user.nickname);
        assertEquals(3, user.level);

        // A non-zero errorCode still gives a User object, carrying the message in errorMsg and an
        // empty token.
        User refused = AccountManager.readLogin("{\"errorCode\": 5, \"message\": \"wrong password\"}", "ann");
        assertEquals("wrong password", refused.errorMsg);
        assertTrue(TextUtils.isEmpty(refused.token));

        // No reply at all gives null, which callers must tell apart from a refusal.
        assertNull("no reply", AccountManager.login(RuntimeEnvironment.getApplication(), "ann", "secret"));
    }
}
