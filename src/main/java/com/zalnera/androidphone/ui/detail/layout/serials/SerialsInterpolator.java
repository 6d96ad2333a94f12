package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.animation.Interpolator;

class SerialsInterpolator implements Interpolator {
	final SerialFlyAnimator owner;

	SerialsInterpolator(SerialFlyAnimator owner) {
		this.owner = owner;
	}

	// Parabola through 0 and 1 that dips slightly below 0 before accelerating
	@Override
	public float getInterpolation(float input) {
		// f(0) = 0, the lowest point is f(1/6) ≈ -0.042, and f(1) = 1.
		return 1.5f * (input - 0.16666667f) * (input - 0.16666667f) - 0.041666668f;
	}
}
