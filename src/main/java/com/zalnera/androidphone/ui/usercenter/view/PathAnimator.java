package com.zalnera.androidphone.ui.usercenter.view;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves views round a closed path, one lap per duration, again and again. The targets are spread
 * evenly along the path; each view's center is put on its point (through its translation).
 */
class PathAnimator implements ValueAnimator.AnimatorUpdateListener {

	private final PathMeasure measure;
	private final ValueAnimator animator;
	private final List<View> targets = new ArrayList<View>();
	private final float[] point = new float[2];

	PathAnimator(Path path, long duration) {
		measure = new PathMeasure(path, true);
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(this);
	}

	void setTargets(List<View> views) {
		targets.clear();
		if (views != null) {
			targets.addAll(views);
		}
		place(0f);
	}

	void start() {
		animator.start();
	}

	void stop() {
		animator.cancel();
	}

	boolean isRunning() {
		return animator.isRunning();
	}

	/** Back to the start of the lap, the targets where they left their layout. */
	void reset() {
		for (View v : targets) {
			v.setTranslationX(0);
			v.setTranslationY(0);
		}
		targets.clear();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		place((Float) animation.getAnimatedValue());
	}

	private void place(float fraction) {
		float length = measure.getLength();
		int n = targets.size();
		if (length <= 0 || n == 0) {
			return;
		}
		for (int i = 0; i < n; i++) {
			float f = (fraction + (float) i / n) % 1f;
			measure.getPosTan(f * length, point, null);
			View v = targets.get(i);
			v.setTranslationX(point[0] - v.getLeft() - v.getWidth() / 2f);
			v.setTranslationY(point[1] - v.getTop() - v.getHeight() / 2f);
		}
	}
}
