package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Pager adapter that keeps destroyed pages in a {@link ViewRecycler} and reuses them
 * when new pages are created.
 */

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    
    /**
     * getViewTypeCount is called here, before any subclass constructor body runs, so overrides
     * must not read subclass fields.
     */
    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        recycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Returns the number of types of Views that will be created by {@link #getView}.
     *
     * @return The number of types Views that will be created by this adapter
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Returns the view type of the item at the given position. Returning
     * {@link AdapterView#ITEM_VIEW_TYPE_IGNORE} keeps the page out of recycling.
     *
     * @param position The position of the item within the adapter's data set
     * @return The view type of the item
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either create a View manually or inflate it from an XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param container   The parent that this view will eventually be attached to
     * @return The View to display at the position
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        final View view = getView(position, viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE ? recycler.getScrapView(position, viewType) : null, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.reclaimViews();
        super.notifyDataSetChanged();
    }
}
