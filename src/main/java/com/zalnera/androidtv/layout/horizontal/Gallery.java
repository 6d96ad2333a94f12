/*
 * Lays out every adapter view in one left-to-right row and treats each view width of that row as a
 * page. Scrolling sets the scroll x to page times width, either at once or through a Scroller that
 * computeScroll steps frame by frame. When focus enters a child, that child's position becomes the
 * selection through AbsSpinner's checkSelectionChanged, and the row scrolls to the child's page.
 * onLayout calls layout with no delta.
 */
package com.zalnera.androidtv.layout.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of the adapter's views, paged a screen width at a time: when the remote's focus moves to a
 * view on another page, the row scrolls to that page and the page listener is told.
 */
public class Gallery extends AbsSpinner {
	/** Told the page (0 first) the row has scrolled to. */
	public interface PageListener {
		void onPageChanged(int page);
	}

	private final Scroller scroller;
	private PageListener pageListener;
	private int currentPage;
	private int spacing;

	public Gallery(Context context) {
		this(context, null);
	}

	public Gallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Gallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Pages in the row (at least one while it holds views). */
	public int getPageCount() {
		int width = getWidth();
		if (width <= 0 || getChildCount() == 0) {
			return getChildCount() == 0 ? 0 : 1;
		}
		int contentRight = getChildAt(getChildCount() - 1).getRight() + spinnerPadding.right;
		// This is ceiling division, so a partly filled page still counts: a content right edge of
		// 2500 with a width of 1000 gives (2500 + 999) / 1000 = 3.
		return Math.max(1, (contentRight + width - 1) / width);
	}

	/** Scrolls to the page (clamped to the row), smoothly or at once, and tells the listener. */
	public void scrollToPage(int page, boolean animate) {
		int pages = getPageCount();
		if (pages == 0) {
			return;
		}
		page = Math.max(0, Math.min(page, pages - 1));
		int target = page * getWidth();
		if (animate) {
			// invalidate starts the drawing that calls computeScroll, which is what moves the
			// view.
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
			invalidate();
		} else {
			scroller.abortAnimation();
			scrollTo(target, 0);
		}
		// The listener hears of the new page as soon as the scroll starts, not when it ends.
		if (page != currentPage) {
			currentPage = page;
			if (pageListener != null) {
				pageListener.onPageChanged(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// computeScrollOffset stays true until the Scroller finishes, so frames keep coming
			// until then.
			postInvalidate();
		}
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		int width = getWidth();
		if (width > 0) {
			int index = indexOfChild(child);
			if (index >= 0) {
				setSelectedPositionInt(firstPosition + index);
				setNextSelectedPositionInt(firstPosition + index);
				checkSelectionChanged();
			}
			// The page comes from the child's left edge in content coordinates: a left of 2300
			// with a width of 1000 gives page 2.
			int page = child.getLeft() / width;
			if (page != currentPage) {
				scrollToPage(page, true);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		inLayout = true;
		layout(0, false);
		inLayout = false;
	}

	@Override
	void layout(int delta, boolean animate) {
		if (dataChanged) {
			handleDataChanged();
		}
		if (itemCount == 0) {
			// With no items the row is emptied and returned to page 0.
			resetList();
			currentPage = 0;
			scrollTo(0, 0);
			return;
		}
		// Children are rebuilt only on a data change or a count mismatch. Old children go to the
		// recycler by position so the adapter can reuse them as convertView, and the recycler is
		// then cleared.
		if (dataChanged || getChildCount() != itemCount) {
			recycleAllViews();
			removeAllViewsInLayout();
			firstPosition = 0;
			for (int position = 0; position < itemCount; position++) {
				View child = adapter.getView(position, recycler.get(position), this);
				ViewGroup.LayoutParams p = child.getLayoutParams();
				if (p == null) {
					p = generateDefaultLayoutParams();
				}
				addViewInLayout(child, position, p, true);
			}
			recycler.clear();
		}
		int x = spinnerPadding.left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams p = child.getLayoutParams();
			child.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, p.width),
					ViewGroup.getChildMeasureSpec(heightMeasureSpec, spinnerPadding.top + spinnerPadding.bottom, p.height));
			int top = spinnerPadding.top;
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			// With widths of 200 and a spacing of 10, the second child starts at the left padding
			// plus 210.
			x += child.getMeasuredWidth() + spacing;
		}
		if (nextSelectedPosition >= 0) {
			setSelectedPositionInt(nextSelectedPosition);
		}
		if (delta != 0) {
			if (animate) {
				scroller.startScroll(getScrollX(), 0, delta, 0);
			} else {
				scrollBy(delta, 0);
			}
		}
		invalidate();
		checkSelectionChanged();
		dataChanged = false;
		needSync = false;
		// The requested selection is set to the current one, so later layouts keep it.
		setNextSelectedPositionInt(selectedPosition);
	}
}
