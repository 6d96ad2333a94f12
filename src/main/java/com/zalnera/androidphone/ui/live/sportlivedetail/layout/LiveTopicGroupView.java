/*
 * Pages through a match's topics in a ViewPager and draws a row of dots along the bottom, filling
 * the one at currentPage. onMeasure measures every page and sizes the pager to the tallest. It
 * stores the width and height that calculateDotRect later uses, so dots are positioned from the
 * last measurement. Touch dispatch claims horizontal drags from the parent once they pass the
 * touch slop. setModuleData swaps in a new topic list and reattaches the adapter.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveTopicListModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;

import java.util.List;

/**
 * 比赛topic的ViewPager+圆点导航
 *
 */
public class LiveTopicGroupView extends ViewPager implements CompetitionView {

	List<Topic> topics;
	SportsStatus status;
	private RectF dotBounds;
	private float density;
	Context context;
	/**
	 * Index of the filled dot. setModuleData resets it to 0.
	 */
	int currentPage;
	private int touchSlop;
	private int lastTouchX;
	private float contentHeight;
	private Paint paint;
	private float contentWidth;
	private float dotSpacing;
	private LiveTopicListModule topicModule;
	private LiveTopicPagerAdapter adapter;

	public LiveTopicGroupView(Context context) {
		super(context);
		this.context = context;
		density = this.context.getResources().getDisplayMetrics().density;
      // Dots are 13dp apart, center to center.
      dotSpacing = 13 * density;
      adapter = new LiveTopicPagerAdapter(this);
      setAdapter(adapter);
      
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(context.getResources().getColor(R.color.live_light_gray));
      float size = context.getResources().getDimension(R.dimen.live_topic_pointSize);
      // Dot rectangle centered on the origin, so calculateDotRect can offset it straight to each
      // dot's center.
      dotBounds = new RectF(-size/2, -size/2, size/2, size/2);
      
      setOnPageChangeListener(new TopicPageChangeListener(this));
		
	}
	
	private RectF calculateDotRect(int i, int count) {
      float centerX;
      float y;
      // Centers the row on the view's width, where s is dotSpacing. For 4 dots the even branch
      // gives centers at w/2 - 1.5s, -0.5s, +0.5s and +1.5s. For 3 dots the odd branch gives w/2 -
      // s, w/2 and w/2 + s.
      if (count % 2 == 0) {
          centerX = contentWidth / 2 - (count /2 - i) * dotSpacing + dotSpacing / 2;
      } else {
          centerX = contentWidth / 2 - (count /2 - i) * dotSpacing;
      }
      // Dot centers sit 14dp above the bottom of the measured content height.
      y = contentHeight - 14 * density;
      RectF oval = new RectF(dotBounds);
      oval.offset(centerX, y);
      return oval;
	}
	
	private void drawDots(Canvas canvas) {
      int count = adapter.getCount();
      // With zero or one page, no dots are drawn.
      if (count > 1) {
          float[] value = new float[9];
          canvas.getMatrix().getValues(value);
          canvas.save();
          // Undoes the canvas's horizontal translation so the dots stay at fixed view positions
          // instead of moving with the scrolled pages. save and restore keep the change local to
          // the dots.
          canvas.translate(-value[Matrix.MTRANS_X], 0);
          for (int i = 0; i < count; i++) {
              RectF bounds = calculateDotRect(i, count);
              if (i == currentPage) {
                  paint.setStyle(Paint.Style.FILL);
                  canvas.drawArc(bounds, 0, 360, false, paint);
              } else {
                  paint.setStyle(Paint.Style.STROKE);
                  canvas.drawArc(bounds, 0, 360, false, paint);
              }
          }
          canvas.restore();
      }
  }
	
	@Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
       switch (ev.getAction()) {
           case MotionEvent.ACTION_DOWN:
               lastTouchX = (int) ev.getRawX();
               break;

           case MotionEvent.ACTION_MOVE:
               int xOffset = (int) (ev.getRawX() - lastTouchX);
               // Only horizontal distance from the down position counts. Once it reaches the touch
               // slop, the parent is told not to intercept, so the swipe stays with the pager.
               if (Math.abs(xOffset) >= touchSlop ) {
                   getParent().requestDisallowInterceptTouchEvent(true);
               }
               break;
       }
       return super.dispatchTouchEvent(ev);
   }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
      drawDots(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxHeight = 0;
		// Each page is instantiated and measured with an unspecified height, and the tallest wins.
		// Pages of 120 and 150 px make the pager exactly 150 px high, and no pages give 0.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = (View)adapter.instantiateItem(this, i);
			view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = view.getMeasuredHeight();
			if (measuredHeight > maxHeight) {
				maxHeight = measuredHeight;
			}
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
		contentWidth = getMeasuredWidth();
		contentHeight = maxHeight;
	}

	@Override
	public void setModuleData(SportsModule data) {
		if (data != null) {
			// The module must be a LiveTopicListModule; any other type fails the cast.
			topicModule = (LiveTopicListModule)data;
			topics = topicModule.topics;
			// Reattaching the adapter makes the pager rebuild its pages from the new topics.
			setAdapter(adapter);
			currentPage = 0;
		}
	}

	@Override
	public void setCompetitionData(SportsSummary data) {

	}

	@Override
	public void setStatus(SportsStatus status) {
		this.status = status;
	}
}
