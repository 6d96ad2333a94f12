package com.zalnera.androidtv.layout.horizontal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * An adapter view of the TV screens whose subclass lays its children out in layout(int, boolean):
 * it keeps the adapter and its count, the selected position (and the one asked for next), the
 * measure specs and padding of the last measure, and a recycler of the views put aside while the
 * data is unchanged.
 */
public abstract class AbsSpinner extends ViewGroup {
	SpinnerAdapter adapter;
	int itemCount;
	int selectedPosition = -1;
	int nextSelectedPosition = -1;
	int firstPosition;
	boolean dataChanged;
	boolean needSync;
	boolean inLayout;
	int widthMeasureSpec;
	int heightMeasureSpec;
	final Rect spinnerPadding = new Rect();
	final RecycleBin recycler = new RecycleBin();
	private int oldSelectedPosition = -1;
	private OnItemSelectedListener selectedListener;

	/** Told when the selected position changes after a layout. */
	public interface OnItemSelectedListener {
		void onItemSelected(AbsSpinner parent, View view, int position);
	}

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			itemCount = adapter.getCount();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			itemCount = 0;
			requestLayout();
		}
	};

	public AbsSpinner(Context context) {
		super(context);
	}

	public AbsSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbsSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(SpinnerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		resetList();
		itemCount = 0;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			itemCount = adapter.getCount();
			dataChanged = true;
			setNextSelectedPositionInt(itemCount > 0 ? 0 : -1);
		}
		requestLayout();
	}

	public SpinnerAdapter getSpinnerAdapter() {
		return adapter;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public View getSelectedView() {
		int index = selectedPosition - firstPosition;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		selectedListener = listener;
	}

	/** Selects the position and lays the children out for it. */
	public void selectItem(int position) {
		if (position < 0 || position >= itemCount) {
			return;
		}
		setNextSelectedPositionInt(position);
		requestLayout();
		invalidate();
	}

	void setSelectedPositionInt(int position) {
		selectedPosition = position;
	}

	void setNextSelectedPositionInt(int position) {
		nextSelectedPosition = position;
	}

	/** Brings the counts in line with the adapter after a change of its data. */
	void handleDataChanged() {
		itemCount = adapter != null ? adapter.getCount() : 0;
		if (itemCount == 0) {
			setNextSelectedPositionInt(-1);
			setSelectedPositionInt(-1);
		} else if (nextSelectedPosition >= itemCount || nextSelectedPosition < 0) {
			setNextSelectedPositionInt(Math.max(0, Math.min(selectedPosition, itemCount - 1)));
		}
	}

	void resetList() {
		dataChanged = false;
		needSync = false;
		removeAllViewsInLayout();
		oldSelectedPosition = -1;
		setSelectedPositionInt(-1);
		setNextSelectedPositionInt(-1);
		invalidate();
	}

	/** Puts every child aside in the recycler, by its position. */
	void recycleAllViews() {
		for (int i = 0; i < getChildCount(); i++) {
			recycler.put(firstPosition + i, getChildAt(i));
		}
	}

	/** Tells the listener when the selected position is not the one it was last told. */
	void checkSelectionChanged() {
		if (selectedPosition != oldSelectedPosition) {
			oldSelectedPosition = selectedPosition;
			if (selectedListener != null && selectedPosition >= 0) {
				selectedListener.onItemSelected(this, getSelectedView(), selectedPosition);
			}
		}
	}

	/** Lays the children out; delta is a scroll in pixels, animate whether it moves smoothly. */
	abstract void layout(int delta, boolean animate);

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		widthMeasureSpec = widthSpec;
		heightMeasureSpec = heightSpec;
		spinnerPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		if (dataChanged) {
			handleDataChanged();
		}
		int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
				? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
		int height = getSuggestedMinimumHeight();
		if (itemCount > 0 && adapter != null) {
			View probe = adapter.getView(Math.max(0, nextSelectedPosition), recycler.get(Math.max(0, nextSelectedPosition)), this);
			recycler.put(Math.max(0, nextSelectedPosition), probe);
			if (probe.getLayoutParams() == null) {
				probe.setLayoutParams(generateDefaultLayoutParams());
			}
			measureChild(probe, widthSpec, heightSpec);
			height = Math.max(height, probe.getMeasuredHeight() + spinnerPadding.top + spinnerPadding.bottom);
		}
		setMeasuredDimension(width, resolveSize(height, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		spinnerPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Views put aside by position, taken back once. */
	static final class RecycleBin {
		private final SparseArray<View> scrap = new SparseArray<View>();

		void put(int position, View view) {
			scrap.put(position, view);
		}

		View get(int position) {
			View view = scrap.get(position);
			if (view != null) {
				scrap.remove(position);
			}
			return view;
		}

		void clear() {
			scrap.clear();
		}
	}
}
