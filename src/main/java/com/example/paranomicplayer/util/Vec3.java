package com.example.paranomicplayer.util;

/**
 * A three-dimensional vector of the camera's math.
 */
public class Vec3 {
	public float x, y, z;

	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Copies v's components into this vector and returns it. */
	public Vec3 set(Vec3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
		return this;
	}

	/** A new vector of length 1 in this one's direction; the zero vector gives itself. */
	public Vec3 normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0) {
			return new Vec3(0, 0, 0);
		}
		return new Vec3(x / length, y / length, z / length);
	}
}
