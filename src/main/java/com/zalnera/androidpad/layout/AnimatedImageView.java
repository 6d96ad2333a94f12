/*
 * ImageView that keeps an AnimationDrawable running only while the view is attached to a window.
 * Each time an image is set, the drawable is scanned again, taking either the drawable itself or
 * the current child of a LevelListDrawable. The attach and detach callbacks start and stop that
 * animation, and the attached flag ties the two paths together.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RemoteViews;

/**
 * This annotation lets the view appear in RemoteViews layouts.
 */
@RemoteViews.RemoteView
public class AnimatedImageView extends ImageView {
	AnimationDrawable animation;
	boolean attached;

	public AnimatedImageView(Context context) {
		super(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stops the previous animation before replacing it, so a swapped image never leaves an old one
	 * running; a level list whose current child is not animated clears the field.
	 */
	private void updateAnimation() {
		Drawable current = getDrawable();
		if (attached && animation != null) {
			animation.stop();
		}
		if (current instanceof LevelListDrawable && ((LevelListDrawable)current).getCurrent() instanceof AnimationDrawable) {
			animation = (AnimationDrawable)((LevelListDrawable)current).getCurrent();
			if (attached) {
				animation.start();
			}
		} else if (current instanceof AnimationDrawable) {
			animation = (AnimationDrawable)current;
			if (attached) {
				animation.start();
			}
		} else {
			animation = null;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (animation != null) {
			animation.start();
		}
		attached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animation != null) {
			animation.stop();
		}
		attached = false;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateAnimation();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateAnimation();
	}
	
}
