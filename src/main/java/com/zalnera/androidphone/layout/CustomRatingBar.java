/*
 * Draws five stars in a row, filled up to the rating, and sets the rating from the touch position.
 * The view's size is fixed by density and ignores the parent's limits.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidpad.R;

public class CustomRatingBar extends View {

	private int rating;
	private int gap, starSize;
	private float density = getResources().getDisplayMetrics().density;
	private Drawable emptyStar;
	private Drawable fullStar;
	private CustomRatingBar$OnRatingChange ratingChangeListener;
	
	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) (18 * density);
		starSize = (int) (30 * density);
		emptyStar = getResources().getDrawable(R.drawable.detail_mark_empty);
		fullStar = getResources().getDrawable(R.drawable.detail_mark_full);
		emptyStar.setBounds(0, 0, starSize, starSize);
		fullStar.setBounds(0, 0, starSize, starSize);
		this.setClickable(true);
	}

	public int getRating() {
		return rating;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.getPaddingTop() > 0) {
			canvas.translate(0, this.getPaddingTop());
		}
		for(int i = 0; i < 5; i++) {
			// Stars whose index is below the rating are full, so rating 0 shows all stars empty
			// and anything over 5 shows all full.
			if(i < rating) {
				fullStar.draw(canvas);
			} else {
				emptyStar.draw(canvas);
			}
			canvas.translate(gap + starSize, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is four gaps and five stars: at density 2 that is 4*36 + 5*60 = 444 px.
		setMeasuredDimension(gap * 4 + starSize * 5, starSize + getPaddingTop() + getPaddingBottom());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int oldRating = rating;
		// The width plus one gap equals five star slots, so this is the slot index. At density 1,
		// x = 100 gives 500/240 = 2, which becomes rating 3.
		rating = (int) (event.getX() * 5 / (getWidth() + gap));
		rating = Math.min(4, rating);
		rating = Math.max(0, rating);
		rating++;
		if(oldRating != rating && ratingChangeListener != null) {
			ratingChangeListener.onRatingChanged(rating);
		}
		this.invalidate();
		// Every touch event is consumed, so finger moves also update the rating.
		return true;
	}
	
	public void setOnRatingChange(CustomRatingBar$OnRatingChange listener) {
		this.ratingChangeListener = listener;
	}

	public void setRating(int rating) {
		this.rating = rating;
		this.invalidate();
	}
}
