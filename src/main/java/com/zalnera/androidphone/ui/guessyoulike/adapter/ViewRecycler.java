package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Helper class to recycle views in ViewPager
 */
public class ViewRecycler {

    /**
     * Number of scrap lists; setViewTypeCount must run before any other method.
     */
    private int typeCount;
    private View[] activeViews = new View[0];
    private int[] activePositions = new int[0];
    private SparseArray<View> defaultScrap;
    private SparseArray<View>[] scrapViews;

    /**
     * Drops scrap views so that no scrap list holds more views than there are active views.
     */
    private void trimScrap() {
        final int ativeCount = activeViews.length;
        final int typeCount = this.typeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = scrapViews[i];
            final int atCount = scrap.size();
            final int extras = atCount - ativeCount;
            int j = atCount - 1;
            for (int k = 0; k < extras; k++) {
                final int position = scrap.keyAt(j);
                scrap.remove(position);
                j--;
            }
        }
    }


    /**
     * Pick one view from the proper scrap list
     *
     * @param position The position to put in view
     * @param viewType The view type to be picked
     * @return if a view in the scrap yard is found, a valid view will be return, otherwise null
     */
    View getScrapView(int position, int viewType) {
        if (typeCount == 1) {
            return takeScrapView(defaultScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return takeScrapView(scrapViews[viewType], position);
        }
        return null;
    }


    /**
     * Moves all active views into the scrap lists
     */
    void reclaimViews() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activePositions;
        final boolean multipleScraps = typeCount > 1;

        final SparseArray<View> defaultScrap = this.defaultScrap;

        // Clear all layout records and recycle the views
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View child = activeViews[i];
            if (child != null) {
                final int position = activePositions[i];

                // Release the view from the active list
                activeViews[i] = null;
                activePositions[i] = -1;

                final int viewType = position;

                if (!isViewTypeRecyclable(viewType)) {
                    continue;
                }

                SparseArray<View> scrap;
                if (multipleScraps) {
                    scrap = scrapViews[viewType];
                } else {
                    scrap = defaultScrap;
                }

                scrap.put(i, child);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    child.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrap();
    }

    /**
     * Rejects counts below 1. Resetting the count discards every scrap list and the views held in
     * them.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.typeCount = viewTypeCount;
        // With a single type, only this list is used.
        defaultScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Scrap is keyed by position; scrapping a second view for the same position replaces the
     * first.
     */
    void addScrapView(View scrap, int position, int viewType) {
        if (typeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        // setAccessibilityDelegate exists only from API 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Negative types, including ITEM_VIEW_TYPE_IGNORE (-1), are never recycled.
     */
    protected boolean isViewTypeRecyclable(int viewType) {
        return viewType >= 0;
    }


    /**
     * Take a view out of the scrap list
     *
     * @param scrap    The scrap list to take the view from
     * @param position The position the view is wanted for
     * @return the view scrapped from that position if present, else the last view in the list, or null if the list is empty
     */
    static View takeScrapView(SparseArray<View> scrap, int position) {
        final int size = scrap.size();
        if (size > 0) {
            // See if we still have a view for it. If so, use it.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrap.keyAt(i);
                View view = scrap.get(fromPosition);
                if (fromPosition == position) {
                    scrap.remove(fromPosition);
                    return view;
                }
            }

            final int index = size - 1;
            final View r = scrap.valueAt(index);
            scrap.remove(scrap.keyAt(index));

            return r;
        }
        return null;
    }
}
