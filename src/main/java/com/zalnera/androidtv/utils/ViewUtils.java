package com.zalnera.androidtv.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Position and scrolling helpers of the TV screens.
 */
public class ViewUtils {

	/** The view's top-left corner on the screen, as {x, y}. */
	public static int[] getLocation(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

	/**
	 * Moves the view sideways from offset fromX to offset toX (negative: to the left) and keeps it
	 * there. The layout positions that getLocation reads stay unmoved, so an offset is worked out
	 * from them alone.
	 */
	public static void scrollTo(View view, int fromX, int toX) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/** Plays the animation on the view after delay ms (none when the animation is null). */
	public static void startEnterAnimation(View view, Animation animation, int delay) {
		if (animation == null) {
			return;
		}
		animation.setStartOffset(delay);
		view.startAnimation(animation);
	}

	/** A copy of the bitmap that outlives it (a view's drawing cache is recycled), or null. */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
	}
}
