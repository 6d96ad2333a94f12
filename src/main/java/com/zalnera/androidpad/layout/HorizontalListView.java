package com.zalnera.androidpad.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways, each item given the same width and
 * spacing. It redraws when the adapter's data change, and tells which page (a view's width of
 * items) the row has been scrolled to.
 */
public class HorizontalListView extends HorizontalScrollView {

	/** Told the page the row was scrolled to, from 0. */
	public interface OnPageChangeListener {
		void onPageSelected(int page);
	}

	private final LinearLayout container;

	private ListAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	private int itemSpacing;

	private int itemWidth = LayoutParams.WRAP_CONTENT;

	private int itemCount = -1;

	private int page;

	private OnPageChangeListener pageListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setListAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setDataAdapter(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	public void setItemSpacing(int spacing) {
		itemSpacing = spacing;
	}

	public void setItemWidth(int width) {
		itemWidth = width;
	}

	/** How many of the adapter's items are shown; -1 shows them all. */
	public void setItemCount(int count) {
		itemCount = count;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageListener = listener;
	}

	private void fill() {
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		int n = adapter.getCount();
		if (itemCount >= 0 && itemCount < n) {
			n = itemCount;
		}
		for (int i = 0; i < n; i++) {
			View v = adapter.getView(i, null, container);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth,
					LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				lp.leftMargin = itemSpacing;
			}
			container.addView(v, lp);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (width <= 0) {
			return;
		}
		int p = (l + width / 2) / width;
		if (p != page) {
			page = p;
			if (pageListener != null) {
				pageListener.onPageSelected(p);
			}
		}
	}
}
