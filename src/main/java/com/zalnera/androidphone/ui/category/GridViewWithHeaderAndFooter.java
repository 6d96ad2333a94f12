/*
 * Each header or footer view is wrapped in a frame. Every add or remove re-sets the user's adapter
 * through rewrap. rewrap wraps the adapter in RowsAdapter whenever any header or footer exists.
 * RowsAdapter lays positions out as header rows times columns, then the items, padded to a whole
 * row when footers exist, then the footer rows. The click listener maps grid positions back to
 * item indexes.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width rows before (headers) and after (footers) the adapter's items. Each
 * such row takes a whole grid row: its first cell holds the view in a HeaderFooterFrameLayout,
 * which spans the grid's width, and the other cells stay empty.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<HeaderFooterFrameLayout> headers = new ArrayList<HeaderFooterFrameLayout>();
    private final List<HeaderFooterFrameLayout> footers = new ArrayList<HeaderFooterFrameLayout>();
    private ListAdapter userAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    public void addHeaderView(View view) {
        headers.add(wrap(view));
        // Each added row rebuilds the wrapped adapter, so the grid's positions shift to include
        // it.
        rewrap();
    }

    public void addFooterView(View view) {
        footers.add(wrap(view));
        rewrap();
    }

    public void removeFooterView(View view) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).getChildAt(0) == view) {
                // Emptying the frame detaches the caller's view, so that view can be added to
                // another parent.
                footers.remove(i).removeAllViews();
                rewrap();
                return;
            }
        }
    }

    private HeaderFooterFrameLayout wrap(View view) {
        HeaderFooterFrameLayout frame = new HeaderFooterFrameLayout(this, getContext());
        frame.addView(view);
        return frame;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        // The old wrapper stops observing the user's adapter, so a replaced wrapper no longer
        // forwards its changes.
        if (getAdapter() instanceof RowsAdapter) {
            ((RowsAdapter) getAdapter()).release();
        }
        // The adapter goes in unwrapped when there are no header or footer rows, or when it is
        // null; otherwise it is wrapped.
        super.setAdapter(headers.isEmpty() && footers.isEmpty() || adapter == null ? adapter : new RowsAdapter(adapter));
    }

    /** The listener hears the adapter's own item index: the header rows' cells are not counted. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 2 header rows in 3 columns, grid position 7 reaches the listener
                // as item 1.
                listener.onItemClick(parent, view, position - headers.size() * columns(), id);
            }
        });
    }

    private void rewrap() {
        // Nothing is rebuilt before setAdapter has first been called; that call then wraps with
        // the current rows.
        if (userAdapter != null) {
            setAdapter(userAdapter);
        }
    }

    private int columns() {
        // Clamped to at least 1, so the divisions and modulo below never divide by zero or a
        // negative count.
        return Math.max(1, getNumColumns());
    }

    /** The user's items between the header and footer rows; footers start on a fresh row. */
    private class RowsAdapter extends BaseAdapter {
        private final ListAdapter items;
        /**
         * Forwards each change of the user's adapter, so the grid refreshes when the items change.
         */
        private final DataSetObserver itemsObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        RowsAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(itemsObserver);
        }

        private void release() {
            items.unregisterDataSetObserver(itemsObserver);
        }

        private int itemCells() {
            int n = items.getCount();
            int cols = columns();
            // Example: 7 items in 3 columns give (7+2)/3*3 = 9 cells, so the first footer starts
            // at column 0.
            return footers.isEmpty() ? n : (n + cols - 1) / cols * cols;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 1 footer, 3 columns and 7 items give 2*3 + 9 = 15 cells.
            return (headers.size() + footers.size()) * columns() + itemCells();
        }

        @Override
        public Object getItem(int position) {
            // Header, padding and footer cells give null here, -1 as their id, and are disabled.
            int item = position - headers.size() * columns();
            return item >= 0 && item < items.getCount() ? items.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headers.size() * columns();
            return item >= 0 && item < items.getCount() ? items.getItemId(item) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // One extra type is counted for the header, footer and spacer cells. They report
            // IGNORE_ITEM_VIEW_TYPE, so the grid does not recycle them.
            return items.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headers.size() * columns();
            return item >= 0 && item < items.getCount() ? items.getItemViewType(item) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headers.size() * columns();
            return item >= 0 && item < items.getCount() && items.isEnabled(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cols = columns();
            int headerCells = headers.size() * cols;
            if (position < headerCells) {
                // Only the row's first cell holds the wrapped header; the other cells get spacers
                // sized to it.
                return position % cols == 0 ? headers.get(position / cols) : spacer(headers.get(position / cols));
            }
            int item = position - headerCells;
            if (item < items.getCount()) {
                return items.getView(item, convertView, parent);
            }
            // Example with 3 columns, 1 header and 7 items: position 10 gives -2, a padding cell
            // after the last item, and position 12 gives 0, the first footer.
            int footerCell = position - headerCells - itemCells();
            if (footerCell < 0) {
                return spacer(null);
            }
            HeaderFooterFrameLayout footer = footers.get(footerCell / cols);
            return footerCell % cols == 0 ? footer : spacer(footer);
        }

        /** An empty cell as tall as the row's view. */
        private View spacer(View row) {
            View v = new View(getContext());
            // The height comes from the row view's last layout, so it is 0 before that view is
            // measured, and always 0 for padding cells.
            v.setMinimumHeight(row == null ? 0 : row.getHeight());
            v.setVisibility(INVISIBLE);
            return v;
        }
    }
}
