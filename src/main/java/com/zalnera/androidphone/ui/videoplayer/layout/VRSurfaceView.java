package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.antvr.antvr_sdk.a_2;
import com.example.paranomicplayer.PanoramicRenderer;
import com.example.paranomicplayer.camera.CameraController;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The panorama (VR) picture of the player: the panorama renderer draws the video on a sphere, once
 * over the whole view or, in double-screen mode, once for each eye side by side. The view turns
 * with the head tracker (gyro) or, without it, with the finger.
 */
public class VRSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private PanoramicRenderer renderer;

	private boolean doubleScreen;

	private boolean touchEnabled;

	private int width;

	private int height;

	private float lastX;

	private float lastY;

	public VRSurfaceView(Context context) {
		this(context, null);
	}

	public VRSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
	}

	/** The renderer that draws the video; the view draws it for one or two eyes. */
	public void setRenderer(PanoramicRenderer renderer) {
		this.renderer = renderer;
		super.setRenderer(this);
	}

	/** Starts drawing: every frame, as the video and the head move. */
	public void init() {
		setRenderMode(RENDERMODE_CONTINUOUSLY);
		CameraController.getInstance().markPoseDirty();
	}

	public boolean isDoubleScreen() {
		return doubleScreen;
	}

	public void setDoubleScreen(boolean doubleScreen) {
		this.doubleScreen = doubleScreen;
		if (width > 0) {
			queueEvent(new VRSurfaceSizeTask(this));
		}
	}

	public boolean isGyroEnabled() {
		return CameraController.getInstance().enabled;
	}

	/** The head tracker turns the view (the gyro); off, the view keeps where it was. */
	public void setGyroEnabled(boolean enabled) {
		CameraController camera = CameraController.getInstance();
		if (enabled) {
			camera.setTracker(new a_2());
			camera.markPoseDirty();
		}
		camera.enabled = enabled;
	}

	/**
	 * The picture around the video (the backdrop of 2D and 3D films): set on the view's parent, as
	 * the surface itself hides what is drawn on this view. 0 takes it away.
	 */
	public void setCoverImage(int resId) {
		if (getParent() instanceof View) {
			((View) getParent()).setBackgroundResource(resId);
		}
	}

	public void clearBackground() {
		setCoverImage(0);
	}

	/** A flat film: one picture over the whole view. */
	public void play2D() {
		setDoubleScreen(false);
	}

	/** A side-by-side 3D film: a picture for each eye. */
	public void play3D() {
		setDoubleScreen(true);
	}

	/** A panorama: the sphere, drawn every frame as the head (or the finger) turns it. */
	public void playPanorama() {
		init();
	}

	/** An ordinary video: the view does not turn with the head. */
	public void playNormal() {
		setGyroEnabled(false);
		setDoubleScreen(false);
	}

	/** A drag turns the view. */
	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float radius = Math.max(getWidth(), getHeight()) / 100f;
			CameraController.getInstance().setDragDelta((lastX - event.getX()) / 10f, (event.getY() - lastY) / 10f, radius);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			CameraController.getInstance().setDragDelta(0, 0, 0);
			performClick();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** The renderer's view of one eye: the whole size, or half the width in double-screen mode. */
	void applySize() {
		renderer.onSurfaceChanged(null, doubleScreen ? width / 2 : width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		renderer.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		applySize();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!doubleScreen) {
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			GLES20.glViewport(0, 0, width, height);
			renderer.onDrawFrame(gl);
			return;
		}
		int half = width / 2;
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		for (int eye = 0; eye < 2; eye++) {
			GLES20.glScissor(eye * half, 0, half, height);
			GLES20.glViewport(eye * half, 0, half, height);
			renderer.onDrawFrame(gl);
		}
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
	}
}
