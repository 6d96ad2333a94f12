/*
 * Shows video on the inside of a unit sphere drawn around the camera at the origin. The sphere's
 * vertices, texture coordinates and indices are built once, in the constructor, into direct
 * buffers. onSurfaceCreated makes the external texture, its SurfaceTexture and a Surface, and
 * gives that Surface to the player; the player can be set before or after this. Frames arrive on
 * another thread through onFrameAvailable, which only sets a flag; onDrawFrame, on the GL thread,
 * takes the newest frame into the texture and then draws every triangle with the shader and the
 * camera's matrix.
 */
package com.example.paranomicplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.example.paranomicplayer.camera.CameraController;
import com.example.paranomicplayer.shader.VideoShader;
import com.example.paranomicplayer.util.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a 360-degree video on the inside of a sphere seen from its centre. The player draws its
 * frames into a SurfaceTexture of an external texture; each frame the sphere is drawn with the
 * VideoShader through CameraController's matrix (following the head tracker while the camera is
 * enabled).
 */
public class PanoramicRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
	/**
	 * Latitude bands and longitude segments of the sphere; more give a rounder sphere at the cost
	 * of more vertices.
	 */
	static final int ROWS = 32;
	static final int COLUMNS = 64;
	private static final float FOV = 90f;

	private final Context context;
	private SurfacePlayer player;
	private VideoShader shader;
	private SurfaceTexture surfaceTexture;
	private Surface surface;
	private int textureId;
	private final float[] texMatrix = new float[16];
	private volatile boolean frameAvailable;
	private FloatBuffer positions;
	private FloatBuffer texCoords;
	private ShortBuffer indices;
	private int indexCount;

	public PanoramicRenderer(Context context) {
		this.context = context;
		buildSphere();
	}

	/** The player whose video is shown; it gets the renderer's Surface once GL is ready. */
	public void setPlayer(SurfacePlayer player) {
		// If GL is already up the player gets the Surface now; if not, onSurfaceCreated hands it
		// over once made.
		this.player = player;
		if (player != null && surface != null) {
			player.setSurface(surface);
		}
	}

	/** A unit sphere of ROWS x COLUMNS quads; u runs round it, v from top to bottom. */
	private void buildSphere() {
		// One more vertex than quads in each direction, so the seam column exists twice with u 0
		// and u 1: 33 x 65 = 2145 vertices, all within the range of a short index.
		int vertexCount = (ROWS + 1) * (COLUMNS + 1);
		float[] xyz = new float[vertexCount * 3];
		float[] uv = new float[vertexCount * 2];
		int p = 0;
		int t = 0;
		for (int row = 0; row <= ROWS; row++) {
			// theta runs from 0 at the top (y = 1) to pi at the bottom (y = -1); phi goes once
			// round the vertical axis.
			double theta = Math.PI * row / ROWS;
			for (int col = 0; col <= COLUMNS; col++) {
				double phi = 2 * Math.PI * col / COLUMNS;
				xyz[p++] = (float) (Math.sin(theta) * Math.sin(phi));
				xyz[p++] = (float) Math.cos(theta);
				xyz[p++] = (float) (Math.sin(theta) * Math.cos(phi));
				uv[t++] = (float) col / COLUMNS;
				uv[t++] = (float) row / ROWS;
			}
		}
		// Two triangles of three indices per quad: 32 x 64 x 6 = 12288 indices.
		short[] order = new short[ROWS * COLUMNS * 6];
		int i = 0;
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				// a is the quad's top-left vertex and b the one below it, one row of COLUMNS + 1
				// vertices further on.
				short a = (short) (row * (COLUMNS + 1) + col);
				short b = (short) (a + COLUMNS + 1);
				order[i++] = a;
				order[i++] = b;
				order[i++] = (short) (a + 1);
				order[i++] = b;
				order[i++] = (short) (b + 1);
				order[i++] = (short) (a + 1);
			}
		}
		indexCount = order.length;
		positions = floatBuffer(xyz);
		texCoords = floatBuffer(uv);
		// GL reads vertex data from direct buffers in native byte order; position 0 makes it read
		// from the start.
		indices = ByteBuffer.allocateDirect(order.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indices.put(order).position(0);
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		textureId = textures[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// The GL context can be created again, for example after it is lost; the old Surface and
		// SurfaceTexture are released and replaced by ones on the new texture.
		if (surface != null) {
			surface.release();
		}
		if (surfaceTexture != null) {
			surfaceTexture.setOnFrameAvailableListener(null);
			surfaceTexture.release();
		}
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		surface = new Surface(surfaceTexture);
		if (player != null) {
			player.setSurface(surface);
		}
		shader = new VideoShader(context);
		// The sphere is seen from inside, so its triangles face away from the camera; with culling
		// off none of them are dropped.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// Camera at the sphere's centre; near 0.1 and far 100 keep the unit sphere inside the view
		// volume.
		CameraController.getInstance().initialize(new Vector3(0, 0, 0), (float) width / height, FOV, 0.1f, 100f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// updateTexImage must run on the GL thread, so the frame only raised a flag; if several
		// frames came, one update takes the newest.
		if (frameAvailable) {
			frameAvailable = false;
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(texMatrix);
		}
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		CameraController camera = CameraController.getInstance();
		shader.use();
		shader.draw(camera.getMatrix(camera.enabled), texMatrix, textureId);
		GLES20.glEnableVertexAttribArray(shader.getPositionLocation());
		// Stride 0 means tightly packed: three floats per position, two per texture coordinate.
		GLES20.glVertexAttribPointer(shader.getPositionLocation(), 3, GLES20.GL_FLOAT, false, 0, positions);
		GLES20.glEnableVertexAttribArray(shader.getTexCoordLocation());
		GLES20.glVertexAttribPointer(shader.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, 0, texCoords);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
		GLES20.glDisableVertexAttribArray(shader.getPositionLocation());
		GLES20.glDisableVertexAttribArray(shader.getTexCoordLocation());
	}

	@Override
	public void onFrameAvailable(SurfaceTexture texture) {
		// Called on the thread that produced the frame, not the GL thread; the field is volatile
		// so onDrawFrame sees the change.
		frameAvailable = true;
	}
}
