/*
 * Builds a player list panel, choosing between two layouts from a styleable attribute and
 * inflating the chosen one into this LinearLayout. Only the non-list layout binds a horizontal
 * scroll view, its touch listener and two arrow images. Both layouts must supply the playList
 * container. computeTotalWidth sums the widths of the scroll view's children and caches the sum in
 * totalWidth.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class HorizontalTextListViewForPlayer extends LinearLayout {

	private Context context;
	private View headerView;
	private LayoutInflater inflater;
	HorizontalScrollView scrollView;
	LinearLayout contentLayout;
	ImageView arrowLeft, arrowRight;
	int totalWidth;

	public HorizontalTextListViewForPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * The sum is only taken while totalWidth is zero or less, so the first positive total is
	 * reused. It needs scrollView bound and its children already laid out, because widths read
	 * before layout are zero.
	 */
	final void computeTotalWidth() {
		if (totalWidth <= 0) {
			for (int i = 0; i < scrollView.getChildCount(); i++)
				totalWidth += scrollView.getChildAt(i).getWidth();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextListViewForPlayer);
		// Value 1 selects the list layout; a missing attribute yields -1 and falls through to the
		// other layout.
		int layoutId = array.getInt(0, -1);
		array.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (layoutId == 1) {
			// list
			inflater.inflate(R.layout.playlist_module1, this);
		} else {
			inflater.inflate(R.layout.playlist_module, this);
			scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
			scrollView.setOnTouchListener(touchListener);
			arrowLeft = (ImageView) findViewById(R.id.arrow_left);
			arrowRight = (ImageView) findViewById(R.id.arrow_right);
		}

		contentLayout = (LinearLayout) findViewById(R.id.playList);
		headerView = null;
	}

	/**
	 * Field initializers run right after super(), before the constructor calls init, so this
	 * listener already exists when init attaches it.
	 */
	private OnTouchListener touchListener = new ScrollArrowTouchListener(this);

	public interface OnItemClickListener {
	}
}
