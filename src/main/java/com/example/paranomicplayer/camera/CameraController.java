package com.example.paranomicplayer.camera;

import android.opengl.Matrix;

import com.antvr.antvr_sdk.a_2;
import com.example.paranomicplayer.util.Vec3;
import com.example.paranomicplayer.util.Vector3;

/**
 * Singleton that returns one combined matrix per frame. With the head tracker it is projection ×
 * tracker matrix × inverse of the pose taken after markPoseDirty × model. In follow mode it is
 * projection × drag-orbit view × model. Otherwise it is projection × model.
 */
public class CameraController {
	private static CameraController instance = new CameraController();
	private float[] viewMatrix = new float[16];
	private float[] modelMatrix = new float[16];
	private float[] projectionMatrix = new float[16];

	private Vector3 target;
	private Vec3 eye,up,axis,offset;
	private float aspect,far,near,zoom;
	private float pitch, yaw;
	private float deltaX, deltaY,radius;

	private a_2 headTracker;
	private float[] angles = new float[3];

	public boolean enabled = false;
	public boolean poseDirty = false;
	public boolean followMode = false;
	private float[] pose = new float[16];
	private float[] poseInverse = new float[16];
	float[] resultMatrix = new float[16];
	float[] tempMatrix = new float[16];
	float[] headCorrected = new float[16];
	float[] outputMatrix = new float[16];

	private float[] rotationX = new float[] { 1f, 0, 0, 0, 0, 0, 1f, 0, 0, -1f, 0, 0, 0, 0, 0, 1f };
	private float[] mirrorY = new float[] { 1f, 0, 0, 0, 0, 0, -1f, 0, 0, 1f, 0, 0, 0, 0, 0, 1f };
	private float[] rotationY = new float[] { 0, 0, -1f, 0, 0, 1f, 0, 0, 1f, 0, 0, 0, 0, 0, 0, 1f };
	private float[] mirrorZ = new float[] { 0, 0, 1f, 0, 0, 1f, 0, 0, -1f, 0, 0, 0, 0, 0, 0, 1f };

	private boolean clampPitch = false;
	private float spareX = 0, spareY = 0, spareZ = 0, spareW = 0;
	// up vector of the last computed frame
	private float upX = 0, upY = 0, upZ = 0;
	// unnormalized look direction of the last computed frame
	private float lookX = 0, lookY = 0, lookZ = 0;

	/**
	 * A drag moves the view only when its length exceeds 0.4 × radius, at 5 degrees per unit of
	 * delta. For example, with radius 100 and delta (50, 0), 50 > 40, so yaw grows by 250.
	 */
	private void updateEye() {
		double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		if (length > 0.4 * radius) {
			pitch = pitch + (deltaY * 5);			
			yaw = yaw + (deltaX * 5);
		}

		// Pitch stays short of ±90 so the offset never lines up with up (0, 1, 0), which would
		// leave setLookAtM without a side axis.
		if (pitch > 89.9f)
			pitch = 89.9f;
		if (pitch < -89.9f)
			pitch = -89.9f;

		// Unit offset on a sphere. Yaw 0 and pitch 0 give (0, 0, 1), and yaw 90 gives (1, 0, 0).
		offset.z = (float) Math.cos(Math.toRadians(yaw))
				* (float) Math.cos(Math.toRadians(pitch));
		offset.x = (float) Math.sin(Math.toRadians(yaw))
				* (float) Math.cos(Math.toRadians(pitch));
		offset.y = (float) Math.sin(Math.toRadians(pitch));
		offset = offset.set(offset);
		eye =new Vec3(offset.x + target.x,offset.y + target.y,offset.z + target.z);
		Matrix.setLookAtM(viewMatrix, 0, eye.x, eye.y, eye.z, target.x, target.y, target.z, up.x, up.y, up.z);
	}

	/**
	 * The instance is created eagerly, so the null branch only runs if the field has been cleared.
	 */
	public static CameraController getInstance() {
		if (instance == null) instance = new CameraController();
		return instance;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setDragDelta(float x, float y, float r) {
		this.deltaX = x;
		this.deltaY = y;
		this.radius = r;
	}

	/**
	 * A null tracker is ignored and the previous one is kept. The stored value is what c()
	 * returns, not the argument.
	 */
	public void setTracker(a_2 tracker) {
		if (tracker != null) {
			this.headTracker = tracker.c();
		}
	}

	/**
	 * Must run before getMatrix. The eye starts at target + (0, 0, 1), and the projection is built
	 * once here with fov in degrees.
	 */
	public void initialize(Vector3 reference, float aspectRatio, float fov, float zNear, float zFar) {
		pitch = 0;
		yaw = 0;
		offset = new Vec3(0, 0, 1);
		up = new Vec3(0, 1, 0);
		axis = new Vec3(0, 0, 1);
		this.target = reference;
		eye =new Vec3(offset.x + target.x,offset.y + target.y,offset.z + target.z);
		Matrix.setIdentityM(viewMatrix, 0);
		computeFrame(viewMatrix, 0, eye.x, eye.y, eye.z, target.x, target.y, target.z, up.x, up.y, up.z, up.y, up.z);

		near = zNear;
		far = zFar;
		aspect = aspectRatio;
		zoom = 1;

		Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, near, far);
		Matrix.setIdentityM(poseInverse, 0);
	}

	/**
	 * Writes the rotation part of a look-at matrix (without translation) into _res.
	 */
	private void computeFrame(float[] _res, int offset, float ex,float ey,float ez,float tx,float ty,float tz,float ux,float uy,float uz, float rx,float ry) {
		float xx = tx - ex;
		float yy = ty - ey;
		float zz = tz - ez;
		lookX = xx;
		lookY = yy;
		lookZ = zz;
		// Eye and target must differ. A zero length gives an infinite scale and NaN entries.
		float farl = 1.0f / Matrix.length(xx, yy, zz);
		xx = xx * farl;
		yy = yy * farl;
		zz = zz * farl;
		// side = forward x up
		float nearl = yy * uz - zz * uy;
		float wl = zz * ux - xx * uz;
		float vl = xx * uy - yy * ux;
		// If forward is parallel to up, this length is zero and the frame becomes NaN.
		float sidel = 1.0f / Matrix.length(nearl, wl, vl);
		nearl = nearl * sidel;
		wl = wl * sidel;
		vl = vl * sidel;
		// corrected up = side x forward
		float ul = wl * zz - vl * yy;
		float sl = vl * xx - nearl * zz;
		float tl = nearl * yy - wl * xx;
		upX = ul;
		upY = sl;
		upZ = tl;

		// rotation around the view axis by rx; it is built but not applied to the result
		float[] roll = new float[16];
		roll[0] = (float)Math.cos(Math.toRadians(rx));
		roll[1] = -(float)Math.sin(Math.toRadians(rx));
		roll[2] = 0;
		roll[3] = 0;
		roll[4] = -roll[1];
		roll[5] = roll[0];
		roll[6] = 0;
		roll[7] = 0;
		roll[8] = 0;
		roll[9] = 0;
		roll[10] = 1;
		roll[11] = 0;
		roll[12] = 0;
		roll[13] = 0;
		roll[14] = 0;
		roll[15] = 1;

		// Rows are side, up and -forward, the same layout as setLookAtM without the translation
		// column.
		_res[0 + offset] = nearl;
		_res[1 + offset] = ul;
		_res[2 + offset] = -xx;
		_res[3 + offset] = 0.0f;
		_res[4 + offset] = wl;
		_res[5 + offset] = sl;
		_res[6 + offset] = -yy;
		_res[7 + offset] = 0.0f;
		_res[8 + offset] = vl;
		_res[9 + offset] = tl;
		_res[10 + offset] = -zz;
		_res[11 + offset] = 0.0f;
		_res[12 + offset] = 0.0f;
		_res[13 + offset] = 0.0f;
		_res[14 + offset] = 0.0f;
		_res[15 + offset] = 1.0f;
	}

	public void setFollowMode(boolean mFollowMode) {
		this.followMode = mFollowMode;
	}

	public void markPoseDirty() {
		this.poseDirty = true;
	}

	public void setClampPitch(boolean mClampPitch) {
		this.clampPitch = mClampPitch;
	}

	public void updateModelMatrix() {
		Matrix.setIdentityM(modelMatrix, 0);
		// Z offset is -5 + 5 × zoom. Zoom 1 gives 0 and zoom 0.5 gives -2.5.
		Matrix.translateM(modelMatrix, 0, 0, 0, -5f + 5f * zoom);
	}

	/**
	 * Returns the same array on every call, overwritten each frame, so copy it to keep it. The
	 * tracker must be set before passing true.
	 */
	public float[] getMatrix(boolean headTrackerEnable) {


		updateModelMatrix();

		if (headTrackerEnable) {
			// The pose is captured on the first tracked frame after markPoseDirty, and its inverse
			// is kept until the next mark.
			if (poseDirty) {
				Matrix.setIdentityM(poseInverse,0);
				pose = headTracker.e();
				poseDirty = false;
				Matrix.invertM(poseInverse, 0, pose, 0);
			}

			// A NaN in the tracker matrix makes the tracker go through c() and a() before the
			// angles are read.
			if (new Float(headTracker.e()[0]).isNaN()) {
				headTracker.c();
				headTracker.a();
			}

			angles = headTracker.d();

			// tempMatrix is refreshed only while |pitch| < 45 and |yaw| < cos(pitch + roll) × 55.
			// Otherwise the last frame's matrix is reused. For example, pitch 20 and roll 10 allow
			// yaw up to about 47.6 degrees.
			if (clampPitch) {
				if (Math.abs(Math.toDegrees(angles[1])) < 45.0) {
					double pitch = Math.toDegrees(angles[1]);
					double roll = Math.toDegrees(angles[2]);
					pitch += roll;
					double maxYaw = Math.cos(Math.toRadians(pitch)) * 55.0;
					if (Math.abs(Math.toDegrees(angles[0])) < maxYaw) {
						Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0,
								headTracker.e(), 0);
					}
				}
			} else {
				Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0,
						headTracker.e(), 0);
			}

			Matrix.multiplyMM(headCorrected, 0, tempMatrix, 0, poseInverse, 0);
			Matrix.multiplyMM(resultMatrix, 0, headCorrected, 0, modelMatrix, 0);
		} else if (followMode) {

			updateEye();
			Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
			Matrix.multiplyMM(resultMatrix, 0, tempMatrix, 0, modelMatrix, 0);

		} else {
			// No view matrix in this mode, so the camera stays fixed.
			Matrix.multiplyMM(resultMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
		}
		// Copied so callers never hold resultMatrix itself.
		System.arraycopy(resultMatrix, 0, outputMatrix, 0, resultMatrix.length);
		return outputMatrix;
	}
}
