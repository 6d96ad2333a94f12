package com.zalnera.androidtv.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The category tabs of the TV search screens: a scrollable row of titles, one selected. Choosing a
 * tab (click, or focus with the remote) selects it and tells the listener its position. A "more"
 * mark may be shown after the row when not all tabs fit.
 */
public class TVNavTextHorizontalListView extends LinearLayout {
	private static final float TEXT_SIZE_SP = 20f;
	private static final int SELECTED_COLOR = 0xFFFFFFFF;
	private static final int NORMAL_COLOR = 0xFF9AA4AE;

	/** Told the position of the tab chosen. */
	public interface OnTabSelectedListener {
		void onTabSelected(int position);
	}

	private final HorizontalScrollView scrollView;
	private final LinearLayout tabs;
	private final TextView moreView;
	private OnTabSelectedListener listener;
	private int selected = -1;
	private boolean scrollable = true;
	private int focusTargetId = View.NO_ID;

	public TVNavTextHorizontalListView(Context context) {
		this(context, null);
	}

	public TVNavTextHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		scrollView = new HorizontalScrollView(context) {
			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return scrollable && super.onTouchEvent(ev);
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return scrollable && super.onInterceptTouchEvent(ev);
			}
		};
		scrollView.setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		tabs.setOrientation(HORIZONTAL);
		scrollView.addView(tabs);
		addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		moreView = new TextView(context);
		moreView.setText("›");
		moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		moreView.setTextColor(NORMAL_COLOR);
		moreView.setVisibility(GONE);
		addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/** One tab per item, titled by the item's text. */
	public void setItems(List<?> items) {
		setItems(items, View.NO_ID, 1f);
	}

	/**
	 * One tab per item, titled by the item's text; with a first id the tabs get firstId, firstId+1,
	 * ... so other views can name them as focus targets. scale multiplies the text size.
	 */
	public void setItems(List<?> items, int firstId, float scale) {
		clearItems();
		for (int i = 0; i < items.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(String.valueOf(items.get(i)));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * (scale > 0 ? scale : 1f));
			tab.setTextColor(NORMAL_COLOR);
			int pad = Math.round(12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setFocusable(true);
			tab.setClickable(true);
			if (firstId != View.NO_ID) {
				tab.setId(firstId + i);
			}
			if (focusTargetId != View.NO_ID) {
				tab.setNextFocusDownId(focusTargetId);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(position);
				}
			});
			tab.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && position != selected) {
						choose(position);
					}
				}
			});
			tabs.addView(tab);
		}
		if (selected >= 0 && selected < tabs.getChildCount()) {
			mark(selected);
		}
	}

	private void choose(int position) {
		setSelection(position);
		if (listener != null) {
			listener.onTabSelected(position);
		}
	}

	/** Marks the tab at position as selected and scrolls it into view; tells no listener. */
	public void setSelection(int position) {
		selected = position;
		if (position >= 0 && position < tabs.getChildCount()) {
			mark(position);
		}
	}

	private void mark(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
			tab.setSelected(i == position);
		}
		final View tab = tabs.getChildAt(position);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(Math.max(0, tab.getLeft() - scrollView.getWidth() / 3), 0);
			}
		});
	}

	public void clearItems() {
		tabs.removeAllViews();
		scrollView.scrollTo(0, 0);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setMoreIndicatorVisible(boolean visible) {
		moreView.setVisibility(visible ? VISIBLE : GONE);
	}

	/** The view that Down from any tab goes to. */
	public void setItemsNextFocusDownId(int id) {
		focusTargetId = id;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setNextFocusDownId(id);
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
