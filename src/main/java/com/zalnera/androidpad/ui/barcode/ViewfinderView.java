/*
 * Draws the overlay above the camera preview. onDraw dims everything outside the framing rect,
 * which is inset by 20 px, puts a corner image at each corner, and on its first pass starts a
 * looping animation of a separate scan_line view. It then plots the possible result points that
 * addPossibleResultPoint collected, the newest batch bright and the previous batch faint, and asks
 * for another redraw 80 ms later. The CameraManager must be set through setCameraManager and must
 * have a framing rect before anything is drawn.
 */
package com.zalnera.androidpad.ui.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

	/**
	 * Set by the activity on each resume; until then onDraw draws nothing.
	 */
	private CameraManager   cameraManager;
	private final Paint     paint;
	private final int       maskColor;
	private final int       resultColor;
	private final int       laserColor;
	private int             scannerAlphaIndex;
	/** 屏幕上不断出现的可能结果点 */ 
	private List<ResultPoint> possibleResultPoints;
	/** 上一帧可能的结果点 */
	private List<ResultPoint> lastPossibleResultPoints;
	private Bitmap cornerTopLeft;
	private Bitmap cornerTopRight;
	private Bitmap cornerBottomLeft;
	private Bitmap cornerBottomRight;
	/**
	 * Created on the first draw only; it moves the scan_line view, not anything drawn on this
	 * canvas.
	 */
	private TranslateAnimation scanAnimation;
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255,
		192, 128, 64 };

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once rather than in every onDraw() call.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		scannerAlphaIndex = 0;
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;

		// Corner images are decoded once here and drawn at the frame corners in every onDraw.
		cornerTopLeft = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scan_angle_topleft);
		cornerTopRight = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scan_angle_topright);
		cornerBottomLeft = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scan_angle_leftbottom);
		cornerBottomRight = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scan_angle_rightbottom);
	}

	/**
	 * 扫描界面激光线动画
	 * 
	 * @param windowWidth   
	 * 				view的宽度
	 * @param leftEdgeX
	 *          取景框左边的X位置
	 * @param topEdgeY
	 *          动画起始的Y位置
	 * @param bottomEdgeY
	 *          动画结束的Y位置
	 */
	private void startLaserAnimation(int windowWidth, int leftEdgeX, int topEdgeY,int bottomEdgeY){
		// Later calls do nothing, so the line keeps the size and path from the first draw even if
		// the frame changes.
		if(scanAnimation == null){
			float fromX = 0.0f;
			// The Y values are offsets from the line's laid-out position; the line moves from
			// topEdgeY down to bottomEdgeY over 3 s and repeats forever.
			scanAnimation = new TranslateAnimation(fromX, fromX, topEdgeY, bottomEdgeY);
			scanAnimation.setDuration(3000);
			scanAnimation.setRepeatCount(Animation.INFINITE);

			if(getContext() instanceof Activity){
				Activity activity = (Activity) getContext(); 
				final View scannerLine = activity.findViewById(R.id.scan_line);
				final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scannerLine.getLayoutParams();
				layoutParams.width = windowWidth - (leftEdgeX  * 2);
				scannerLine.setLayoutParams(layoutParams);
				scannerLine.setAnimation(scanAnimation);
				scanAnimation.start();
			}
		}
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * Redraws the view; the barcode image itself is not drawn.
	 * @param barcode An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		// Locked because onDraw swaps and reads the same list; past 20 points the oldest are
		// cleared so the newest 10 remain, e.g. the 21st add drops 11.
		synchronized (points) {
			points.add(point);
			int size = points.size();
			if (size > 20) {
				// trim it
				points.subList(0, size - 10).clear();
			}
		}
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Returning early here schedules no repaint, so refresh or drawResultBitmap must
		// invalidate to start drawing again.
		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		//获取view的宽高
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The visible window is inset 20 px on each side of the framing rect, e.g. a frame left of
		// 100 becomes 120.
		int adjustedFrameTop = frame.top + 20;
		int adjustedWindowLeft = frame.left + 20;
		int adjustedWindowBottom = frame.bottom - 20;
		int adjustedWindowRight = frame.right - 20;
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(maskColor);
		//用矩形覆盖取景框外的区域
		canvas.drawRect(0, 0, width, adjustedFrameTop, paint);
		// The side strips run to adjustedWindowBottom + 1 because drawRect excludes its right and
		// bottom edges, so the four bands meet without a gap.
		canvas.drawRect(0, adjustedFrameTop, adjustedWindowLeft, adjustedWindowBottom + 1, paint);
		canvas.drawRect(adjustedWindowRight + 1, adjustedFrameTop, width, adjustedWindowBottom + 1, paint);
		canvas.drawRect(0, adjustedWindowBottom + 1, width, height, paint);
		
		// Each corner image is shifted 5 px outward so it overlaps the edge of the inset window.
		canvas.drawBitmap(cornerTopLeft, adjustedWindowLeft-5, adjustedFrameTop-5, null);
		canvas.drawBitmap(cornerTopRight, adjustedWindowRight
				- cornerTopRight.getWidth() + 5, adjustedFrameTop-5, null);
		canvas.drawBitmap(cornerBottomLeft, adjustedWindowLeft-5,
				adjustedWindowBottom - cornerBottomLeft.getHeight() + 5, null);
		canvas.drawBitmap(cornerBottomRight, adjustedWindowRight
				- cornerBottomRight.getWidth() + 5, adjustedWindowBottom - cornerBottomRight.getHeight() + 5, null);
		
		// Called on every frame, but it only acts the first time.
		startLaserAnimation(width, adjustedWindowLeft, adjustedFrameTop, adjustedWindowBottom);

		Rect previewFrame = cameraManager.getFramingRectInPreview();
		// Result points are in preview coordinates, and these ratios map them to view pixels; a
		// frame 600 wide over a preview 300 wide gives scaleX 2, so x 10 is drawn 20 px right of
		// frame.left.
		float scaleX = frame.width() / (float) previewFrame.width();
		float scaleY = frame.height() / (float) previewFrame.height();

		List<ResultPoint> currentPossible = possibleResultPoints;
		List<ResultPoint> currentLast = lastPossibleResultPoints;
		int frameLeft = frame.left;
		int frameTop = frame.top;
		// Each frame moves the collected points to lastPossibleResultPoints and gives adders a
		// fresh list, so a point is drawn bright once, faint once more, then dropped.
		if (currentPossible.isEmpty()) {
			lastPossibleResultPoints = null;
		} else {
			possibleResultPoints = new ArrayList<ResultPoint>(5);
			lastPossibleResultPoints = currentPossible;
			paint.setAlpha(0xA0);
			paint.setColor(laserColor);
			synchronized (currentPossible) {
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
							frameTop + (int) (point.getY() * scaleY), 
							6.0f, paint);
				}
			}
		}
		if (currentLast != null) {
			paint.setAlpha(0xA0 / 2);
			paint.setColor(laserColor);
			synchronized (currentLast) {
				float radius = 3.0f;
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
							frameTop + (int) (point.getY() * scaleY), 
							radius, paint);
				}
			}
		}

		// Request another update, repainting only the area around the framing rect.
		postInvalidateDelayed(80L,                         
				frame.left - 6,
				frame.top - 6,
				frame.right + 6,
				frame.bottom + 6);
	}

}
