package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pad user centre: signed out it hides the account rows and sends a row's tap to sign-in; signed in without network it says so. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void signedOutShowsAnonymousAndAsksToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        AccountPreferences.putLogin(app, false);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        assertEquals(app.getString(R.string.login_session_anonymous), ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.profileRow).getVisibility());
        assertEquals(View.GONE, activity.infoRow.getVisibility());

        activity.findViewById(R.id.followChannelRow).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromUserCenter", false));
    }

    @Test
    public void signedInWithoutNetworkShowsTheAccountAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "ann");
        AccountPreferences.putLogin(app, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ann", ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileRow).getVisibility());
        assertEquals("0", activity.creditText.getText().toString());
        assertEquals(app.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
    }
}
