/*
 * Checks that the launcher activity, once set up, shows its splash logo and keeps the user
 * acceptance prompt off screen. The prompt may be INVISIBLE or GONE, since the test only asserts
 * that it is not VISIBLE.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pending until FirstActivity joins the build (rename to .java then). */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void theLauncherStartsOnItsSplashLogoWithoutTheNetworkPrompt() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.startlogo).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.user_acception).getVisibility());
    }
}
