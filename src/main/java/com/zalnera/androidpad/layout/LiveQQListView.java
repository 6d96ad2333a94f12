/*
 * Pins a header view over the top of an expandable list. The header is supplied by an adapter that
 * also implements QQHeaderAdapter. After each layout and scroll, the first visible flat position
 * is turned into a group and child. The adapter's header state for that position decides whether
 * the header is hidden, pinned at the top, or pushed up and faded. The header is drawn after the
 * rows but is never added as a child, so dispatchTouchEvent catches taps on it. It splits them
 * into up to five equal columns and reports each to the adapter as a header click.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.Logger;

public class LiveQQListView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	public static interface QQHeaderAdapter {
		public View getHeaderView(ExpandableListView parent);

		public boolean isFixedPosition(int groupPosition);

		public int getHeaderState(int groupPosition, int childPosition);

		public void configureHeader(View header, int groupPosition, int childPosition, int alpha);

		public boolean onHeaderClick(View v, int position, int groupPosition, int childPosition);
	}

	private final int maxColumns = 5;
	/**
	 * This width starts at 120 and is cut to headerWidth / 5 whenever five columns of it would be
	 * wider than the header. It is never raised again.
	 */
	private int maxHeaderWidth = 120;
	private int headerState = -1;
	private int headerWidth;
	private int headerHeight;
	/**
	 * The last measure specs are kept so updateHeader can measure the header outside onMeasure.
	 */
	private int widthMeasureSpec;
	private int heightMeasureSpec;
	/**
	 * Down coordinates are kept from ACTION_DOWN so ACTION_UP can limit how far the finger moved.
	 */
	private float downX;
	private float downY;

	private QQHeaderAdapter headerAdapter;
	private View headerView;
	/**
	 * This flag gates both drawing the header and intercepting touches on it.
	 */
	private boolean headerVisible;

	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	public LiveQQListView(Context context) {
		super(context);
		initListeners();
	}

	public LiveQQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public LiveQQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it sits on top of them.
		super.dispatchDraw(canvas);

		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (headerAdapter == null) {
			return;
		}

		int firstVisiblePosition = getFirstVisiblePosition();
		// A list header or footer view at the top maps to no group, so the pinned header is
		// hidden.
		if (isHeaderOrFooter(firstVisiblePosition)) {
			headerVisible = false;
		} else {
			long pos = getExpandableListPosition(firstVisiblePosition);
			int group = getPackedPositionGroup(pos);
			int child = getPackedPositionChild(pos);
			int temp = headerAdapter.getHeaderState(group, child);
			if (headerView != null && headerAdapter != null && temp != headerState) {
				headerState = temp;
			}
			updateHeader(group, child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
			// Example: a 480-px header gives 120 * 5 = 600 > 480, so maxHeaderWidth becomes 96. An
			// 800-px header keeps 120.
			if (maxHeaderWidth * maxColumns > headerWidth)
				maxHeaderWidth = headerWidth / maxColumns;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list skips the update and keeps the previous header visibility.
		if (totalItemCount > 0) {
			if (isHeaderOrFooter(firstVisibleItem)) {
				headerVisible = false;
			} else {
				long pos = getExpandableListPosition(firstVisibleItem);
				int group = getPackedPositionGroup(pos);
				int child = getPackedPositionChild(pos);
				updateHeader(group, child);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Groups the adapter marks as fixed neither expand nor collapse on click. Returning true
		// in every case stops the list's own toggle from also running.
		if (headerAdapter == null || !headerAdapter.isFixedPosition(groupPosition)) {
			if (!isGroupExpanded(groupPosition)) {
				parent.expandGroup(groupPosition);
				parent.setSelectedGroup(groupPosition);
			} else {
				parent.collapseGroup(groupPosition);
			}
		}

		return true;
	}

	@Override
	public long getExpandableListPosition(int flatListPosition) {
		// Below SDK 8, the list's header view count is subtracted before the base lookup; from 8
		// on, the position is passed unchanged.
		if (Build.VERSION.SDK_INT < 8) {
			flatListPosition -= getHeaderViewsCount();
		}
		return super.getExpandableListPosition(flatListPosition);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);

		// An adapter that does not implement QQHeaderAdapter installs no header here, and any
		// earlier header adapter stays in place.
		if (adapter instanceof QQHeaderAdapter) {
			headerAdapter = (QQHeaderAdapter) adapter;
			if (headerAdapter != null) {
				setHeaderView(headerAdapter.getHeaderView(this));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
		boolean retr = true;
		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A down inside the header is consumed so the list never sees it; the matching up
				// is then handled below.
				if (downX <= headerWidth && downY <= headerView.getBottom()) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float x = ev.getX();
				float y = ev.getY();
				// A gesture that started below the header is not a header tap, so it goes on to
				// the list.
				if (downY > headerView.getBottom()) {
					break;
				}
				// Column n spans x from (n-1) to n times maxHeaderWidth, and travel must stay
				// within one column width and the header height. Example: with maxHeaderWidth 96,
				// an up at x=200, y=30 that went down at x=190 lands in column 3, because 192 <
				// 200 <= 288.
				if (x <= maxHeaderWidth && y <= headerHeight && Math.abs(x - downX) <= maxHeaderWidth && Math.abs(y - downY) <= headerHeight) {
					if (headerView != null) {
						dispatchHeaderClick(headerView, 1);
					}
					return true;
				}
				else if (x <= (2 * maxHeaderWidth) && y <= headerHeight && Math.abs(x - downX) <= maxHeaderWidth
						&& Math.abs(y - downY) <= headerHeight && x > maxHeaderWidth) {
					if (headerView != null) {
						dispatchHeaderClick(headerView, 2);
					}
					return true;
				}
				else if (x <= (3 * maxHeaderWidth) && y <= headerHeight && Math.abs(x - downX) <= maxHeaderWidth
						&& Math.abs(y - downY) <= headerHeight && x > (2 * maxHeaderWidth)) {
					if (headerView != null) {
						dispatchHeaderClick(headerView, 3);
					}
					return true;
				}
				else if (x <= (4 * maxHeaderWidth) && y <= headerHeight && Math.abs(x - downX) <= maxHeaderWidth
						&& Math.abs(y - downY) <= headerHeight && x > (3 * maxHeaderWidth)) {
					if (headerView != null) {
						dispatchHeaderClick(headerView, 4);
					}
					return true;
				}
				else if (x <= (5 * maxHeaderWidth) && y <= headerHeight && Math.abs(x - downX) <= maxHeaderWidth
						&& Math.abs(y - downY) <= headerHeight && x > (4 * maxHeaderWidth)) {
					if (headerView != null) {
						dispatchHeaderClick(headerView, 5);
					}
					return true;
				}
			// An up outside all five columns falls through here and is passed on to the list.
			default:
				break;
			}
		}
		// An exception from the base dispatch is logged, and retr stays true, so the event counts
		// as consumed.
		try {
			retr = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		return retr;
	};

	private boolean isHeaderOrFooter(int position) {
		int count = getCount();
		int footer = getFooterViewsCount();
		int header = getHeaderViewsCount();
		// Example: with count 12, one header and two footers, positions 0, 10 and 11 return true.
		return (position < header || position >= count - footer);
	}

	private void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}

		// The new layout pass makes onMeasure size the new header and onLayout place it.
		requestLayout();
	}

	private void updateHeader(int group, int child) {
		// The cast holds because setAdapter only takes headerAdapter from an
		// ExpandableListAdapter.
		if (headerView == null || headerAdapter == null || ((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
			return;
		}

		int state = headerAdapter.getHeaderState(group, child);
		switch (state) {
		case 0: // header gone
			headerVisible = false;
			break;
		case 1: // header visible
			headerAdapter.configureHeader(headerView, group, child, 255);
			// The header is measured and placed only when it turns visible. If a pushed-up state
			// moved it, it is laid back out at the top.
			if (!headerVisible) {
				measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
				headerWidth = headerView.getMeasuredWidth();
				headerHeight = headerView.getMeasuredHeight();
				if (maxHeaderWidth * maxColumns > headerWidth)
					maxHeaderWidth = headerWidth / maxColumns;
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2: // header pushed up by the next group
			// Example: with a header height of 60 and the first row's bottom at 40, y = -20 and
			// alpha = 255 * 40 / 60 = 170. A bottom at 60 or more gives y = 0 and full alpha.
			int top = getChildAt(0).getBottom();
			int height = headerView.getHeight();
			int y;
			int alpha;
			if (top < height) {
				y = top - height;
				alpha = 255 * (y + height) / height;
			} else {
				y = 0;
				alpha = 255;
			}

			headerAdapter.configureHeader(headerView, group, child, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, y + headerHeight);
			}
			headerVisible = true;
			break;
		default:
		}
	}

	private void dispatchHeaderClick(View view, int position) {
		// The group and child come from the first visible row, the same row the header was
		// configured from, and position is the tapped column, 1 to 5.
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(pos);
		int child = getPackedPositionChild(pos);
		if (headerAdapter != null && headerAdapter.onHeaderClick(view, position, group, child)) {
			return;
		}
	}
}
