/*
 * Opens PersonalDetailActivity with no extras and checks what a new user sees: the phone row shows
 * the empty_now text and the location row is GONE.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    @Test
    public void showsNoPhoneAndHidesTheLocationForANewUser() {
        PersonalDetailActivity activity = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();

        assertEquals(activity.getString(R.string.empty_now),
                ((TextView) activity.findViewById(R.id.phone_tv)).getText().toString());
        // GONE rather than INVISIBLE, so the row takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.location_tv).getVisibility());
    }
}
