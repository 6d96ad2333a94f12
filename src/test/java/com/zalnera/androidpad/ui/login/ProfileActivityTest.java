/*
 * Opens the profile screen with no one signed in. It checks the empty name, the non-VIP status
 * picture, the page recorded in LoginState, and that logout finishes the screen.
 */
package com.zalnera.androidpad.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	@Test
	public void signedOutShowsNoNameTheNonVipMarkAndRecordsThePage() {
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

		assertEquals("", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		ImageView status = (ImageView) activity.findViewById(R.id.user_status);
		// getCreatedFromResId compares the resource the drawable was loaded from, because Drawable
		// has no resource-based equality.
		assertEquals(R.drawable.pic_nonvip, Shadows.shadowOf(status.getDrawable()).getCreatedFromResId());
		// The left bar's account button comes back to this page.
		assertEquals(ProfileActivity.TAG, LoginState.getCurrentPage());

		activity.findViewById(R.id.logout).performClick();
		assertTrue(activity.isFinishing());
	}
}
