/*
 * Paints a copy of the current section row over the top of the list after the list has drawn its
 * own rows. dispatchDraw walks back from the first visible adapter position to the nearest pinned
 * one, asks the adapter for a view for it, and measures it to the list's inner width. It then
 * draws that view at the top, shifted up when the next section row is closer than its height. The
 * view is cached by section and rebuilt after each layout pass.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A PullToRefreshListView whose section rows (the view types the adapter calls pinned) stay at
 * the top while their section scrolls under them; the next section's row pushes the pinned one
 * away.
 */
public class PinnedPullToRefreshListView extends PullToRefreshListView {

    /**
     * Adapters opt in by implementing this interface; any other adapter disables pinning.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedPullToRefreshListView(Context context) {
        super(context);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are laid out again when the adapter data changes; rebuild the pinned view then.
        pinnedView = null;
    }

    private PinnedSectionListAdapter sectionAdapter() {
        ListAdapter adapter = getAdapter();
        // Header and footer rows wrap the adapter, so the section adapter is looked up under the
        // wrapper.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = sectionAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // Converts the list position into an adapter position; a negative result means a header
        // row is first in view.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        // Nothing is pinned when a header row shows, or when the first row is itself a section row
        // lying fully at the top.
        if (first < 0 || getChildAt(0).getTop() >= 0 && isPinned(adapter, first)) {
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The cached view is passed back for reuse only when the section is unchanged.
            pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = section;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        // The next section row, when it reaches the pinned one, pushes it up.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (isPinned(adapter, position)) {
                int top = getChildAt(i).getTop();
                // Example: a pinned view 40 high with the next section row at top 25 gives an
                // offset of -15.
                if (top < pinnedView.getMeasuredHeight()) {
                    offset = top - pinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
