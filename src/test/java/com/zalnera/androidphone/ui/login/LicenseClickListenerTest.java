/*
 * Taps the read-licence link on the register screen and checks the intent it starts. The intent
 * must target InfoActivity, and the first entry of its content array must begin with the
 * agreement's opening words.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LicenseClickListenerTest {

    /** Reading the licence on the register screen opens the info screen with the bundled assets/license.txt. */
    @Test
    public void readLicenseOpensBundledAgreement() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.read_the_license).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // Only the start of the text is checked, so the rest of the agreement can change without
        // breaking this check.
        assertTrue(next.getStringArrayExtra("EXTRA_CONTENT_ARRAY")[0].startsWith("User agreement"));
    }
}
