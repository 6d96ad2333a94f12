/*
 * Shows a LocationPickerDialog over a bare activity and presses confirm without moving the
 * pickers, so the listener receives the dialog's starting selection. The second test dismisses the
 * dialog and shows it again before confirming.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationPickerDialogTest {

    /** The picker reads the bundled Provinces.xml/Cities.xml; the dialog opens on the ninth region, and confirming reports it with its city. */
    @Test
    public void confirmReportsBundledRegion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationPickerDialog dialog = new LocationPickerDialog(activity);
        // The anonymous listener cannot assign to a local variable, so the two slots of this final
        // array carry the province and city out of the callback.
        final String[] picked = new String[2];
        dialog.setListener(new OnLocationSelectListener() {
            @Override
            public void onLocationSelected(String province, String city) {
                picked[0] = province;
                picked[1] = city;
            }
        });
        dialog.show();
        // No wheel was moved, so the reported pair is the dialog's starting one, with both
        // province and city Shanghai.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Shanghai", picked[0]);
        assertEquals("Shanghai", picked[1]);
    }

    /** Shown again after a dismiss, the same dialog still offers the bundled regions. */
    @Test
    public void confirmAfterReshowReportsBundledRegion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationPickerDialog dialog = new LocationPickerDialog(activity);
        final String[] picked = new String[2];
        dialog.setListener(new OnLocationSelectListener() {
            @Override
            public void onLocationSelected(String province, String city) {
                picked[0] = province;
                picked[1] = city;
            }
        });
        dialog.show();
        // Dismissing and showing the dialog again must not lose the loaded regions, so confirm
        // still reports Shanghai for both.
        dialog.dismiss();
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Shanghai", picked[0]);
        assertEquals("Shanghai", picked[1]);
    }
}
