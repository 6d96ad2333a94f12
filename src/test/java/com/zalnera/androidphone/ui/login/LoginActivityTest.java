/*
 * Runs the login screen after StandIn.start(), built with setup() and with its main looper idled,
 * then taps the login button. A name with a password must end in the sign-in failure toast, with
 * the user still signed out and the screen still open. A name with an empty password must be
 * refused with the password hint toast.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs whatever the screen posted while starting, so each test begins from a
        // settled screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNameAndPasswordSignInAnswersNotSignedIn() throws Exception {
        ((EditText) activity.findViewById(R.id.username_field)).setText("alice");
        ((EditText) activity.findViewById(R.id.password_field)).setText("secret");
        activity.findViewById(R.id.login_btn).performClick();

        // The sign-in finishes asynchronously, so the test waits until a toast appears before
        // reading it.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The passport's https host is not reached: the sign-in fails and says so.
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountPreferences.getLogin(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        ((EditText) activity.findViewById(R.id.username_field)).setText("alice");
        activity.findViewById(R.id.login_btn).performClick();

        assertEquals(activity.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountPreferences.getLogin(activity));
    }
}
