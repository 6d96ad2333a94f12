/*
 * A horizontally paged carousel of live search videos that draws its own dot page indicator.
 * setLiveData stores two lists for LiveViewAdapter and refreshes it. onMeasure sizes the pager to
 * the height of its first page, adds 24 dp for the dots when there are several pages, and records
 * the width and height that getDotRect uses to place the dots near the bottom. onDraw paints the
 * dots over the pages, with currentPage highlighted. dispatchTouchEvent stops the parent from
 * intercepting once a drag moves sideways past the touch slop.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.androidpad.R;

import java.util.List;

public class SearchResultLiveView extends ViewPager {

	Context context;
	LayoutInflater inflater;
	List<SearchVideo> liveList;
	List<SearchVideo> secondLiveList;
	private PagerAdapter adapter;
	private float viewWidth;
	private float viewHeight;
	/**
	 * The index of the dot drawn in the highlight color.
	 */
	int currentPage;
	private float density;
	private Paint paint;
	private float dotSpacing;
	/**
	 * A dot-sized rectangle centred on the origin; getDotRect copies and offsets it for each dot.
	 */
	private RectF dotBounds;
	VideoClickListener videoClickListener;
	private int lastTouchX;
	private int touchSlop;

	public SearchResultLiveView(Context context) {
		this(context, null);
	}

	public SearchResultLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		density = context.getResources().getDisplayMetrics().density;
		// Dots are spaced 13 dp apart, centre to centre.
		dotSpacing = 13 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		paint = new Paint();
		paint.setAntiAlias(true);
		float pointSize = context.getResources().getDimension(R.dimen.live_topic_pointSize);
		dotBounds = new RectF(-pointSize / 2, -pointSize / 2, +pointSize / 2, +pointSize / 2);
		this.setOnPageChangeListener(new LivePageChangeListener(this));
		adapter = new LiveViewAdapter(this);
		setAdapter(adapter);
	}

	/** 转换坐标 */
	private RectF getDotRect(int index, int count) {
		float cx, cy; // dot location
		// Centres the dot row on the view. With 4 dots and spacing s, index 0 sits at w/2 - 1.5s
		// and index 3 at w/2 + 1.5s. With 3 dots, index 1 is exactly at w/2.
		if ((count % 2) == 0)
			cx = viewWidth / 2 - dotSpacing * (count / 2 - index) + dotSpacing / 2;
		else
			cx = viewWidth / 2 - dotSpacing * (count / 2 - index);

		// The dot centres sit 15 dp above the measured bottom.
		cy = viewHeight - 15 * density;
		RectF referRect = new RectF(dotBounds);
		referRect.offset(cx, cy);
		return referRect;
	}

	/** 绘制分页指示点(自定义) */
	private void drawIndicator(Canvas canvas) {
		// No indicator is drawn for a single page or none.
		int pageCount = adapter.getCount();
		if (pageCount > 1) {
			float[] buf = new float[9];
			// Undoes the canvas's horizontal translation so the dots stay in place while the pages
			// scroll beneath them.
			canvas.getMatrix().getValues(buf);
			float dx = buf[Matrix.MTRANS_X];
			canvas.save();
			canvas.translate(-dx, 0);
			for (int i = 0; i < pageCount; ++i) {
				RectF rect = getDotRect(i, pageCount);
				if (i == currentPage) {
					paint.setColor(0xFF00C3ED);
					// A 360-degree sweep with the default fill paint draws a filled circle.
					canvas.drawArc(rect, 0, 360, false, paint);
				} else {
					paint.setColor(0xFFDDDDDD); // gray
					canvas.drawArc(rect, 0, 360, false, paint);
				}
			}
			canvas.restore();
		}
	}

	/** 更新视频数据源 */
	public void setLiveData(List<SearchVideo> newLiveList, List<SearchVideo> newLiveList2) {
		liveList = newLiveList;
		secondLiveList = newLiveList2;

		if (adapter == null) {
			adapter = new LiveViewAdapter(this);
			setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only horizontal travel since the down event is checked, measured in raw screen
		// coordinates.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = (int) event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - lastTouchX);
			// Once the drag passes the slop, the parent can no longer take over the gesture, so a
			// scrolling container does not steal the swipe.
			if (Math.abs(dx) >= touchSlop) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// With no pages the incoming height spec is left as it is, and viewHeight becomes 0.
		if ((getAdapter() != null) && (getAdapter().getCount() > 0)) {
			// set measured dimension to fixed value
			View child = (View) getAdapter().instantiateItem(this, 0);
			// The first page is measured with an unspecified height to find its natural height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
			// Room for the dots is added only when there is more than one page. At density 2 with
			// a 300 px page the height becomes 348 px, applied as an exact spec.
			if (getAdapter().getCount() > 1)
				height += (int) (24 * density);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured width and height are kept for getDotRect.
		viewWidth = getMeasuredWidth();
		viewHeight = height;
	}

	public void setOnVideoClickListener(VideoClickListener listener) {
		videoClickListener = listener;
	}

}
