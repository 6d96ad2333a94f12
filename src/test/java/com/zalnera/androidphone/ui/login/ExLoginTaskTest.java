/*
 * Runs ExLoginTask with a name and password while the connectivity service reports no active
 * network, and records what its LoginResultListener hears. The task must report failure with the
 * no-network message and no user. The stored login flag must stay false.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExLoginTaskTest {

    @Test
    public void aPasswordSignInWithoutNetworkIsRefusedAndLeavesTheUserSignedOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The array slots let the anonymous listener record its arguments, because captured locals
        // must be effectively final.
        final Object[] heard = new Object[3];
        LoginResultListener listener = new LoginResultListener() {
            @Override
            public void onLoginResult(boolean result, String errorMsg, User user) {
                heard[0] = result;
                heard[1] = errorMsg;
                heard[2] = user;
            }

            @Override
            public void onLoginError(int errorCode, String errorMsg) {
            }
        };

        ExLoginTask task = new ExLoginTask(context, "alice", "secret", UserType.PPTV, "", "", listener);
        task.execute();
        // get() blocks until the background work ends; the looper is then idled so any result
        // posted to the main thread reaches the listener before the checks.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, heard[0]);
        assertEquals("未连接到网络", heard[1]);
        assertNull(heard[2]);
        assertFalse(AccountPreferences.getLogin(context));
    }
}
