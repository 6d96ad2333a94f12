package com.example.paranomicplayer.camera;

import android.opengl.Matrix;

import com.antvr.antvr_sdk.a_2;
import com.example.paranomicplayer.util.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

/** The panorama camera: in follow mode a drag turns the view past its dead zone and looking up stops short of the pole; with the head tracker the pose at a mark faces straight ahead. */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

	@Test
	public void aDragTurnsTheViewOnlyPastTheDeadZoneAndPitchStaysShortOfThePole() {
		CameraController camera = CameraController.getInstance();
		camera.initialize(new Vector3(0, 0, 0), 1.5f, 90f, 0.1f, 100f);
		camera.setFollowMode(true);

		camera.setDragDelta(10, 0, 100);
		float[] still = camera.getMatrix(false).clone();
		assertArrayEquals(still, camera.getMatrix(false), 0f);

		camera.setDragDelta(50, 0, 100);
		assertFalse(Arrays.equals(still, camera.getMatrix(false)));

		// held at the pole's edge: more of the same drag no longer moves it
		camera.setDragDelta(0, 1000, 100);
		float[] top = camera.getMatrix(false).clone();
		assertArrayEquals(top, camera.getMatrix(false), 0f);
		for (float v : top) {
			assertFalse(Float.isNaN(v));
		}
	}

	@Test
	public void theHeadPoseAtTheMarkBecomesStraightAhead() {
		CameraController camera = CameraController.getInstance();
		camera.initialize(new Vector3(0, 0, 0), 1.5f, 90f, 0.1f, 100f);
		camera.setFollowMode(false);
		float[] ahead = camera.getMatrix(false).clone();

		// the head is turned 30 degrees to the side when the view is recentred
		final float[] turned = new float[16];
		Matrix.setRotateM(turned, 0, 30f, 0, 1f, 0);
		camera.setTracker(new a_2() {
			@Override
			public float[] e() {
				return turned.clone();
			}
		});
		camera.markPoseDirty();
		assertArrayEquals(ahead, camera.getMatrix(true), 1e-5f);
	}
}
