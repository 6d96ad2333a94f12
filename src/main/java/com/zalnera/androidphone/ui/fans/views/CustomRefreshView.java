/*
 * Spinner image that rotates endlessly while it is shown. isAnimating and stopPending are only
 * reset within this class, and the RefreshAnimationListener is built around this view itself.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

public class CustomRefreshView extends ImageView {
	private Context context;
	private Animation rotateAnimation;
	boolean isAnimating = false;
	boolean stopPending = false;

	public CustomRefreshView(Context context) {
		this(context, null);
	}

	public CustomRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		reset();
	}

	private void reset() {
		isAnimating = false;
		stopPending = false;
		clearAnimation();
	}

	/**
	 * Any running animation and both flags are cleared first. The looping linear rotation is
	 * loaded once and reused on later calls.
	 */
	public void startRotation() {
		reset();
		setVisibility(View.VISIBLE);

		if (rotateAnimation == null) {
			rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_exchange);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			RefreshAnimationListener listener = new RefreshAnimationListener(this);
			rotateAnimation.setAnimationListener(listener);
		}

		startAnimation(rotateAnimation);
	}

	/**
	 * With no running animation, the stop is only recorded in stopPending. Otherwise the animation
	 * is cleared at once.
	 */
	public void requestStop() {
		if (!isAnimating) {
			stopPending = true;
		} else {
			clearAnimation();
		}
	}

	/**
	 * Makes the view visible without restarting any rotation.
	 */
	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
		clearAnimation();
	}
}
