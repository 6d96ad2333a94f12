package com.zalnera.androidtv.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Turns a MyImageViewRolate towards its rotation (rotateY, rotateX, in degrees) one degree a frame
 * while rotation is enabled, up to getRotateLimit() degrees; each message applies one step and
 * asks for the next.
 */
final class RotationHandler extends Handler {
	private static final long FRAME_MS = 16;

	final MyImageViewRolate view;
	private float horizontal;
	private float vertical;

	RotationHandler(MyImageViewRolate view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!view.rotateEnabled) {
			return;
		}
		int limit = view.getRotateLimit();
		float targetH = Math.min(Math.abs(view.rotateY), limit);
		float targetV = Math.min(Math.abs(view.rotateX), limit);
		horizontal = step(horizontal, targetH);
		vertical = step(vertical, targetV);
		view.applyRotation(view.matrix, horizontal, vertical);
		view.invalidate();
		if (horizontal != targetH || vertical != targetV) {
			sendEmptyMessageDelayed(msg.what, FRAME_MS);
		}
	}

	private static float step(float current, float target) {
		if (current < target) {
			return Math.min(target, current + 1);
		}
		return Math.max(target, current - 1);
	}
}
