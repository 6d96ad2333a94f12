/*
 * Renders every row of a ListAdapter as a plain child of a vertical LinearLayout, without
 * scrolling or view recycling. setAdapter moves the single DataSetObserver from the old adapter to
 * the new one and rebuilds the children. Each row gets click and long-click listeners bound to its
 * adapter position.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zalnera.androidpad.R;

/**
 * ListView封装
 * 
 */
public class LinearLayoutMonitorListView extends LinearLayout {

	protected final Context context;

	public LinearLayoutMonitorListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LinearLayoutMonitorListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		dataSetObserver = new OnVideoSelectListener(this);
		setOrientation(LinearLayout.VERTICAL);
	}

	AdapterView.OnItemClickListener itemClickListener;

	AdapterView.OnItemLongClickListener itemLongClickListener;

	private DataSetObserver dataSetObserver;

	ListAdapter adapter;

	private void bindClickListener(View v, final int position) {

		v.setOnClickListener(new ProgramViewHolder(this, v, position));
	}

	/**
	 * Removes all children and asks the adapter for every position with a null convertView, so
	 * each row is built anew. Each non-null row is followed by a 1-pixel-high, full-width dashed
	 * divider, the last row included. A null row is skipped and gets no divider, but later rows
	 * keep their adapter positions: with row 1 null, row 2 is still bound as position 2. With no
	 * adapter, the current children are left as they are.
	 */
	final void rebuildChildViews() {

		if (adapter != null) {
			removeAllViews();

			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = adapter.getView(i, null, this);

				if (v != null) {
					bindClickListener(v, i);
					bindLongClickListener(v, i);
					addView(v);
					LinearLayout ll = new LinearLayout(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					ll.setBackgroundResource(R.drawable.list_dash);
					ll.setLayoutParams(lp);
					addView(ll);

				}
			}
		}

	}

	private void bindLongClickListener(View v, final int position) {

		v.setOnLongClickListener(new RowLongClickListener(this, v, position));
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer is unregistered first so the old adapter no longer notifies this view after
		// the swap. A null adapter just drops the link, and the rebuild then changes nothing.
		if (this.adapter != null) {
			if (dataSetObserver != null) {
				this.adapter.unregisterDataSetObserver(dataSetObserver);
			}
		}

		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}

		rebuildChildViews();

	}

}
