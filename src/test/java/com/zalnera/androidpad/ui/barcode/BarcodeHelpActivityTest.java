/*
 * Checks that the barcode help screen shows the barcode_help text and closes when that text is
 * tapped.
 */
package com.zalnera.androidpad.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeHelpActivityTest {

	@Test
	public void helpShowsAndATapGoesBack() {
		BarcodeHelpActivity activity = Robolectric.buildActivity(BarcodeHelpActivity.class).setup().get();
		TextView help = (TextView) activity.findViewById(R.id.help_view);
		assertEquals(activity.getString(R.string.barcode_help), help.getText().toString());
		// The click goes to the help text view itself, not to a button, and finishing the activity
		// is what the tap triggers.
		help.performClick();
		assertTrue(activity.isFinishing());
	}
}
