/*
 * A filter panel with up to three rows of selectable values, three mutually exclusive sort
 * options, and confirm and reset buttons. initViews inflates the layout and gathers the rows,
 * labels and lists into parallel three-slot arrays indexed by row. setFilters rebuilds each row's
 * value views from a FilterResult and resets both the selection and the sort order. Each value
 * view carries a FilterValueClickListener holding its row and index, the pair selectValue takes.
 * resetSelection replays setFilters with the stored result.
 */
package com.zalnera.androidtv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.FilterResult;
import com.zalnera.android.data.model.SortType;
import com.zalnera.androidpad.R;
import com.zalnera.androidtv.utils.LayoutHelper;

/**
 * 过滤条件面板
 * 
 */
public class TVVideoFilterView extends LinearLayout {
	private TextView firstFilterLabel;
	private TextView secondFilterLabel;
	private TextView thirdFilterLabel;

	private Context context;
	/**
	 * The current order, set by setFilters and onSortSelected; it is the long rank order unless
	 * the category is one of two listed ids.
	 */
	SortType sortType = SortType.SORT_RANK_LONG;
	/**
	 * The value picked in each row; "" means the row is on "all" or is hidden.
	 */
	String[] selectedValues = { "", "", "" };
	/**
	 * The label of each row's filter; "" for rows hidden because the result has fewer labels than
	 * rows.
	 */
	private String[] filterValues = { "", "", "" };
	private View firstFilterRow;
	private View secondFilterRow;
	private View thirdFilterRow;
	private View[] filterRows = new View[3];
	private TextView[] filterLabels = new TextView[3];
	private TVHorizontalTextListView[] filterLists = new TVHorizontalTextListView[3];
	private TVHorizontalTextListView firstFilterList;
	private TVHorizontalTextListView secondFilterList;
	private TVHorizontalTextListView thirdFilterList;
	private View separatorView;
	private View rankSortView;
	private View dateSortView;
	private View rateSortView;
	private Button confirmButton;
	private Button resetButton;
	private LayoutHelper imageLoader;
	private int categoryId;
	FilterChangeListener filterChangeListener;
	FilterCallback filterCallback;
	String defaultLabel;
	/** The filters shown, label to values, and each row's value views (the first is "all"). */
	private FilterResult filters;
	/**
	 * The value views of each row, with index 0 being the "all" entry; a row is null until
	 * setFilters fills it and again after it is hidden.
	 */
	private final TextView[][] valueViews = new TextView[3][];

	public TVVideoFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = LayoutHelper.getInstance(context);
		initViews();
	}

	/**
	 * A click on the option that is already selected is ignored; otherwise the method sets
	 * sortType and leaves exactly one of the three options selected. The rank option gives the
	 * short rank order for categoryId 210625 or 210548 and the long one for any other id, the same
	 * rule setFilters uses for its default.
	 */
	final void onSortSelected(View v) {
		if (!v.isSelected()) {
			if (v.getId() == R.id.sort_by_rank_attribute) {
				if (categoryId == 210625
						|| categoryId == 210548) {
					sortType = SortType.SORT_RANK_SHORT;
				} else {
					sortType = SortType.SORT_RANK_LONG;
				}
				rankSortView.setSelected(true);
				dateSortView.setSelected(false);
				rateSortView.setSelected(false);
			} else if (v.getId() == R.id.sort_by_time_attribute) {
				sortType = SortType.SORT_DATE;
				rankSortView.setSelected(false);
				dateSortView.setSelected(true);
				rateSortView.setSelected(false);
			} else if (v.getId() == R.id.sort_by_rating_attribute) {
				sortType = SortType.SORT_RATE;
				rankSortView.setSelected(false);
				dateSortView.setSelected(false);
				rateSortView.setSelected(true);
			}
		}
	}

	/**
	 * Called once from the constructor; it must run before setFilters and onSortSelected, which
	 * read the arrays and view fields it fills.
	 */
	public void initViews() {
		View.inflate(context,
				R.layout.tv_video_filter_view, this);
		firstFilterRow = findViewById(R.id.filter_layout_1);
		secondFilterRow = findViewById(R.id.filter_layout_2);
		thirdFilterRow = findViewById(R.id.filter_layout_3);
		filterRows[0] = firstFilterRow;
		filterRows[1] = secondFilterRow;
		filterRows[2] = thirdFilterRow;
		firstFilterLabel = (TextView) findViewById(R.id.filter_label_1);
		secondFilterLabel = (TextView) findViewById(R.id.filter_label_2);
		thirdFilterLabel = (TextView) findViewById(R.id.filter_label_3);
		filterLabels[0] = firstFilterLabel;
		filterLabels[1] = secondFilterLabel;
		filterLabels[2] = thirdFilterLabel;
		firstFilterList = (TVHorizontalTextListView) findViewById(R.id.filter_list_1);
		secondFilterList = (TVHorizontalTextListView) findViewById(R.id.filter_list_2);
		thirdFilterList = (TVHorizontalTextListView) findViewById(R.id.filter_list_3);
		filterLists[0] = firstFilterList;
		filterLists[1] = secondFilterList;
		filterLists[2] = thirdFilterList;
		separatorView = findViewById(R.id.separator_1);
		rankSortView = findViewById(R.id.sort_by_rank_attribute);
		dateSortView = findViewById(R.id.sort_by_time_attribute);
		rateSortView = findViewById(R.id.sort_by_rating_attribute);
		confirmButton = (Button) findViewById(R.id.filter_confirm_button);
		resetButton = (Button) findViewById(R.id.filter_reset_button);
		defaultLabel = context.getString(R.string.tv_video_filter_empty_label);
		confirmButton.setOnClickListener(new FirstFilterButtonClickListener(this));
		resetButton.setOnClickListener(new SecondFilterButtonClickListener(this));
		OnClickListener sortOptionClickListener = new SortOptionClickListener(this);
		rankSortView.setOnClickListener(sortOptionClickListener);
		dateSortView.setOnClickListener(sortOptionClickListener);
		rateSortView.setOnClickListener(sortOptionClickListener);
		// Matches the starting sortType of SORT_RANK_LONG.
		rankSortView.setSelected(true);
	}

	/**
	 * Shows up to three filter rows of result, label to values, each led by "all"; the rows start on
	 * "all" and the order on its default for categoryId.
	 */
	public void setFilters(FilterResult result, int categoryId) {
		this.categoryId = categoryId;
		this.filters = result;
		// Rows follow the key order that getFilters() returns; a null result gives no labels, so
		// every row is hidden.
		Object[] labels = result != null ? result.getFilters().keySet().toArray() : new Object[0];
		int shown = 0;
		for (int row = 0; row < filterRows.length; row++) {
			TVHorizontalTextListView list = filterLists[row];
			// The old value views are removed first, so repeated calls, including those from
			// resetSelection, do not stack duplicates in the list.
			if (valueViews[row] != null) {
				for (int i = 0; i < valueViews[row].length; i++) {
					list.removeView(valueViews[row][i]);
				}
				valueViews[row] = null;
			}
			selectedValues[row] = "";
			// Example: a result with two labels shows rows 0 and 1 and hides row 2, whose label is
			// cleared.
			if (row >= labels.length) {
				filterValues[row] = "";
				filterRows[row].setVisibility(View.GONE);
				continue;
			}
			String label = String.valueOf(labels[row]);
			// A null value array still shows the row, with only the "all" entry in it.
			String[] values = (String[]) result.getFilters().get(labels[row]);
			if (values == null) {
				values = new String[0];
			}
			filterValues[row] = label;
			filterLabels[row].setText(label);
			filterRows[row].setVisibility(View.VISIBLE);
			// One extra slot holds "all": three values give four views, indices 0 to 3, and view i
			// shows values[i - 1].
			valueViews[row] = new TextView[values.length + 1];
			for (int i = 0; i <= values.length; i++) {
				TextView valueView = new TextView(context);
				valueView.setText(i == 0 ? defaultLabel : values[i - 1]);
				valueView.setFocusable(true);
				valueView.setClickable(true);
				// Horizontal padding is 12 scaled through LayoutHelper; there is no vertical
				// padding.
				valueView.setPadding(imageLoader.scaleSize(12), 0, imageLoader.scaleSize(12), 0);
				valueView.setOnClickListener(new FilterValueClickListener(this, row, i));
				list.addView(valueView);
				valueViews[row][i] = valueView;
			}
			valueViews[row][0].setSelected(true);
			shown++;
		}
		// The separator shows only when at least one row is shown.
		separatorView.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
		// The order returns to rank, using the same category rule as onSortSelected.
		sortType = categoryId == 210625 || categoryId == 210548 ? SortType.SORT_RANK_SHORT : SortType.SORT_RANK_LONG;
		rankSortView.setSelected(true);
		dateSortView.setSelected(false);
		rateSortView.setSelected(false);
	}

	public void setFilterChangeListener(FilterChangeListener listener) {
		this.filterChangeListener = listener;
	}

	public void setFilterActionListener(FilterCallback callback) {
		this.filterCallback = callback;
	}

	/** The index-th value of a row picked (0 is "all", kept as ""). */
	final void selectValue(int row, int index) {
		// A row that was never filled, or an index past its views, is ignored.
		if (valueViews[row] == null || index >= valueViews[row].length) {
			return;
		}
		// Only one view in the row stays selected.
		for (int i = 0; i < valueViews[row].length; i++) {
			valueViews[row][i].setSelected(i == index);
		}
		// Example: picking index 2 in a row showing all, A and B stores "B"; the listener then
		// gets the row and that value.
		selectedValues[row] = index == 0 ? "" : valueViews[row][index].getText().toString();
		if (filterChangeListener != null) {
			filterChangeListener.onFilterChanged(row, selectedValues[row]);
		}
	}

	/** Every row back on "all" and the order back on its default. */
	final void resetSelection() {
		// Rebuilds every row from the stored result, which also restores the default sort; the
		// change listener is not called.
		setFilters(filters, categoryId);
	}
}
