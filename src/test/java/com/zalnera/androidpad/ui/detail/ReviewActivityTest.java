/*
 * Builds the review screen with no user signed in and checks its opening state: a dialog is
 * already showing, the title reads the review title string, the review layout is hidden, and a
 * character counter starts at 150 and drops as text is typed.
 */
package com.zalnera.androidpad.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

	@Test
	public void signedOutNewReviewAsksToLogInAndCountsDownTheCharactersLeft() {
		ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.detail_review_title),
				((TextView) activity.findViewById(R.id.review_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.review_layout).getVisibility());

		TextView count = (TextView) activity.findViewById(R.id.review_count);
		assertEquals("150", count.getText().toString());
		((EditText) activity.findViewById(R.id.review_content)).setText("twelve chars");
		// The text "twelve chars" is 12 characters long, so the counter shows 150 - 12 = 138,
		// which means it updates on each text change rather than only when the screen opens.
		assertEquals("138", count.getText().toString());
	}
}
