package com.antvr.antvr_sdk;

import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Stand-in for the ANTVR headset SDK's head tracker (its obfuscated class name is kept, as the
 * panorama player names it). No headset is attached here, so the head never turns: the pose stays
 * where the last reset put it, and the angles are read from that pose.
 */
public class a_2 {

	private final float[] rotation = new float[16];

	public a_2() {
		Matrix.setIdentityM(rotation, 0);
	}

	/** The tracker itself, ready to read. */
	public a_2 c() {
		return this;
	}

	/** Resets the pose: the head looks straight ahead. */
	public void a() {
		Matrix.setIdentityM(rotation, 0);
	}

	/** The head's rotation as a 4x4 matrix (a copy). */
	public float[] e() {
		float[] m = new float[16];
		System.arraycopy(rotation, 0, m, 0, 16);
		return m;
	}

	/** The head's yaw, pitch and roll in radians, read from the rotation matrix. */
	public float[] d() {
		float[] orientation = new float[3];
		SensorManager.getOrientation(rotation, orientation);
		return orientation;
	}
}
