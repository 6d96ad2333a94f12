/*
 * Opens the phone binding screen and checks its title, then enters a five-digit number and taps
 * get code. The screen must show the format error toast and stay idle, with get code still
 * clickable and the progress bar hidden.
 */
package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoundPhoneActivityTest {

    @Test
    public void opensForAPhoneAndRefusesAMalformedNumberBeforeAnyRequest() {
        BoundPhoneActivity activity = Robolectric.buildActivity(BoundPhoneActivity.class).setup().get();
        assertEquals(activity.getString(R.string.bd_phone),
                ((TextView) activity.findViewById(R.id.dialog_title_bar_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.input_phone)).setText("12345");
        activity.findViewById(R.id.get_code).performClick();

        assertEquals(activity.getString(R.string.err_phone_format), ShadowToast.getTextOfLatestToast());
        // nothing was sent: the button stays usable and no progress shows
        assertTrue(activity.findViewById(R.id.get_code).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
