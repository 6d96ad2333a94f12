/*
 * Checks the user manual gallery against its dot indicator. There is one dot per page, selecting a
 * page moves the selected dot, and a fling on the last page closes the screen.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.RecommGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManualAcitiviyTest {

	@Test
	public void showsOneDotPerPageAndClosesOnASwipePastTheLastPage() {
		UserManualAcitiviy activity = Robolectric.buildActivity(UserManualAcitiviy.class).setup().get();
		RecommGallery gallery = (RecommGallery) activity.findViewById(R.id.recommend_gallery);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.gallery_indicator);
		assertEquals(gallery.getCount(), dots.getChildCount());
		assertTrue(gallery.getCount() > 1);

		gallery.setSelection(1);
		// The dots change only after the main looper runs, so it is idled before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dots.getChildAt(1).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());

		gallery.setSelection(gallery.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// The events move from x 300 to x 100, and the fling passes a velocity of -2000 in x,
		// which is a leftward swipe. On the last page there is no next page, so the swipe finishes
		// the activity.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0);
		assertTrue(gallery.onFling(down, up, -2000, 0));
		assertTrue(activity.isFinishing());
	}
}
