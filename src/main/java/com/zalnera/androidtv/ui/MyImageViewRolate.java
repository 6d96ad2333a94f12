/*
 * Image view that, on its first draw, snapshots its own drawing cache into a new bitmap sized to
 * the padded content area. It paints a fixed caption, a row of five star icons and a yellow number
 * over that bitmap and shows the result as its image. applyRotation builds a 3D rotation with a
 * Camera and pivots it on the edge that matches the signs of the rotateX and rotateY fields before
 * setting it as the image matrix. Touch moves only update a flag that records whether the pointer
 * is outside the content area.
 */
package com.zalnera.androidtv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidtv.R;

public class MyImageViewRolate extends AsyncImageView {

	public boolean rotateEnabled = false;
	public boolean touchEnabled = false;
	private boolean touchListening = true;

	private int rotateLimit = 10;

	/**
	 * Content size without padding. It is set in captureAndRender and read by the drawing,
	 * rotation and touch code.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * True until the first onDraw triggers the capture.
	 */
	private boolean needsCapture = true;

	boolean flipX = true;
	private boolean touchInside = false;
	@SuppressWarnings("unused")
	private boolean animating = false;

	boolean flipY = false;

	/**
	 * The signs of these fields choose both the rotation direction and the pivot edge in
	 * applyRotation.
	 */
	float rotateY = 0;
	float rotateX = 0;

	public float scale = 1;

	private boolean pressed = false;

	Matrix matrix = new Matrix();

	Handler handler = new RotationHandler(this);

	private Camera camera = new Camera();

	public MyImageViewRolate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void drawReflection(Canvas canvas, Bitmap bmp) {

		Rect src = new Rect();
		src.left = 0;
		src.top = bmp.getHeight();
		src.right = bmp.getWidth();
		src.bottom = 0;

		Rect dst = new Rect();
		dst.left = 0;
		dst.top = viewHeight;
		dst.right = viewWidth;
		dst.bottom = 0;

		// The captured bitmap is drawn one pixel below the top.
		canvas.drawBitmap(bmp, 0, 1, null);


		Bitmap star = BitmapFactory.decodeResource(getResources(),
				R.drawable.star);
		int w = star.getWidth();
		int h = star.getHeight();
		// Star size is divided by scale. With a 40-pixel star and scale 2, each step is 20 pixels,
		// placing stars at x 25, 45, 65, 85 and 105.
		w = (int) (w / scale);
		h = (int) (h / scale);

		Paint p = new TextPaint();
		p.setColor(Color.BLACK);
		p.setTextSize(24);

		// The baseline sits h*2*scale above the bottom, which is 80 pixels in the same example.
		canvas.drawText("杀破狼", 25, viewHeight - h * 2 * scale, p);

		for (int i = 0; i < 5; i++) {
			canvas.drawBitmap(star, w * i + 25, viewHeight - h - 20, null);
		}

		p = new TextPaint();
		p.setColor(Color.YELLOW);
		p.setTextSize(50);
		canvas.drawText("9.1", viewWidth - 80, viewHeight - 20 * scale, p);

		// 取消图片锯齿
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	/**
	 * Synchronized so concurrent calls do not interleave on the shared Camera and its save/restore
	 * state.
	 */
	synchronized void applyRotation(Matrix m, float horizontalDegree,
			float verticalDegree) {
		int centerX = (int) (viewWidth * .5f);
		int centerY = (int) (viewHeight * .5f);

		camera.save();

		// rotate in that amount and save matrix information
		camera.rotateX(rotateX > 0 ? verticalDegree : -verticalDegree);
		// change degress to negative here to spin in the other direction
		camera.rotateY(rotateY < 0 ? horizontalDegree : -horizontalDegree);
		// Camera.getMatrix yields a rotation about the origin, so the translations below move the
		// pivot.
		camera.getMatrix(m);
		camera.restore();

		// pick the pivot edge from the rotation direction
		if (rotateY > 0 && horizontalDegree != 0) {
			m.preTranslate(-(viewWidth), -(centerY));
			m.postTranslate((viewWidth), (centerY));

		} else if (rotateX > 0 && verticalDegree != 0) {
			m.preTranslate(-centerX, -(viewHeight));
			m.postTranslate(centerX, (viewHeight));

		} else if (rotateY < 0 && horizontalDegree != 0) {
			m.preTranslate(-(0), -(centerY));
			m.postTranslate((0), (centerY));
		} else if (rotateX < 0 && verticalDegree != 0) {
			m.preTranslate(-centerX, -(0));
			m.postTranslate(centerX, (0));
		}
		setImageMatrix(m);
	}

	public void captureAndRender() {
		// get the view size
		viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		// capture the contents of the view
		setDrawingCacheEnabled(true);
		// The cache holds the view as it is currently drawn, so the snapshot includes whatever
		// image was set before.
		Bitmap b = getDrawingCache();

		// create a bitmap to host image data
		Bitmap rotatedBmp = Bitmap.createBitmap(viewWidth, viewHeight,
				Config.ARGB_8888);

		// create a canvas to host the bitmap
		Canvas bmpCanvas = new Canvas(rotatedBmp);

		drawReflection(bmpCanvas, b);

		// set the image on the view
		setImageBitmap(rotatedBmp);

	}

	public int getRotateLimit() {
		return rotateLimit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The flag is cleared before capturing, so the redraw caused by setImageBitmap does not
		// capture again.
		if (needsCapture) {
			needsCapture = false;
			captureAndRender();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (touchListening) {

			float xc = event.getX();
			float yc = event.getY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_MOVE:
				xc = event.getX();
				yc = event.getY();

				// check x and y constraint
				if (xc > (viewWidth) || yc > (viewHeight) || xc < 0
						|| yc < 0) {
					// Set when the pointer is outside the content area and cleared when it is back
					// inside.
					touchInside = true;
				} else {
					touchInside = false;
				}

				break;

			case MotionEvent.ACTION_DOWN:



				break;

			}

		}

		// Always consumes the event so later events of the same gesture keep arriving here.
		return true;
	}

}
