/*
 * Opens the settings manual after StandIn.start() and waits until hasMoreSteps is true and the
 * maker's image is set. It then flings left from the last gallery page. The fling must be
 * consumed, show the hint view and hide the gallery.
 */
package com.zalnera.androidpad.ui.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manual of the settings, on a device whose maker offers a page after it. */
@RunWith(RobolectricTestRunner.class)
public class UserManualAcitiviyTest {

	@Test
	public void aSwipePastTheLastPageShowsTheMakersPage() throws Exception {
		StandIn.start();
		UserManualAcitiviy activity = Robolectric.buildActivity(UserManualAcitiviy.class).setup().get();
		// hasMoreSteps may still be false when setup returns, so the test waits for it before
		// checking the maker's image.
		assertTrue(StandIn.waitFor(() -> activity.hasMoreSteps));
		assertNotNull(((ImageView) activity.findViewById(R.id.hint_merchant_img)).getDrawable());

		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		// The fling is made from the last page, at index count minus one.
		gallery.setSelection(gallery.getCount() - 1);
		long now = SystemClock.uptimeMillis();
		// The down event at x 300 and the up event at x 100, with a velocity of -2000, make a
		// leftward fling of 200 pixels.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0);
		assertTrue(activity.onFling(down, up, -2000, 0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hint).getVisibility());
		assertEquals(View.GONE, gallery.getVisibility());
	}
}
