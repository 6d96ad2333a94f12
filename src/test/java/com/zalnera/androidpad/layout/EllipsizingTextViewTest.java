/*
 * Builds an EllipsizingTextView with maxLines 2 given as a layout attribute, lays it out 200
 * pixels wide, draws it once, then expects the shown text to end in three dots.
 */
package com.zalnera.androidpad.layout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class EllipsizingTextViewTest {

	/**
	 * Native graphics mode gives real text measuring, which the number of wrapped lines depends
	 * on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLineLimitFromTheLayoutCutsLongTextWithAnEllipsis() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// maxLines comes in through an attribute set, the same path an XML layout takes, not
		// through a setter.
		EllipsizingTextView view = new EllipsizingTextView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.maxLines, "2").build());
		view.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setText("A long title that wraps over many lines of this narrow cell, far more than two of them");
		// An exact width of 200 forces wrapping; the unspecified height lets the text take every
		// line it needs.
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 200, view.getMeasuredHeight());
		view.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));

		// The text is read after drawing, and the message shows it if the assertion fails.
		assertTrue(view.getText().toString(), view.getText().toString().endsWith("..."));
	}
}
