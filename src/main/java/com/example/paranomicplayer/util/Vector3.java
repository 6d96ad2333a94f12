package com.example.paranomicplayer.util;

/**
 * Vector3 provides a basic three dimensional vector implementation.
 */
public class Vector3 {
	/**
	 * Public and mutable. CameraController keeps the passed reference, so changes move its target.
	 */
	public float x, y, z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
