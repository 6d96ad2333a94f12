/*
 * Lays out a SlidingButtonLayout at 400 by 80 pixels and drives its drag button with made-up
 * touches. A drag is expected to move the button and give the finish listener a token only after
 * setDragFlag(true), and only when the button reaches the right end.
 */
package com.example.slidingdraglayout;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The slider as the risk-control screen uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingButtonLayoutTest {

	/**
	 * A down at x 0, a move to the given x and an up there, 10 ms apart, sent straight to the
	 * button with y kept at 0.
	 */
	private static void drag(View button, float to) {
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 0, 0));
	}

	@Test
	public void onlyADragToTheEndGivesAToken() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SlidingButtonLayout slider = new SlidingButtonLayout(activity);
		activity.setContentView(slider);
		slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		slider.layout(0, 0, 400, 80);
		final String[] token = new String[1];
		slider.setOnFinshDragListener(code -> token[0] = code);
		View button = slider.findViewById(IdResources.drag_button);
		// The furthest translation that keeps the button inside the 400-pixel width; for a button
		// 60 pixels wide it would be 340.
		int end = 400 - button.getWidth();

		// Without the drag flag, even a drag one pixel short of the end leaves the button at 0 and
		// gives no token.
		drag(button, end - 1);
		assertNull(token[0]);
		assertEquals(0f, button.getTranslationX(), 0f);

		slider.setDragFlag(true);
		// With the flag set, one pixel short is still not enough; exactly end gives a token and
		// leaves the button there.
		drag(button, end - 1);
		assertNull(token[0]);
		drag(button, end);
		assertEquals(false, token[0] == null);
		assertEquals((float) end, button.getTranslationX(), 0f);
	}
}
