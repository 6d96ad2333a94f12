/*
 * Forwards a size change from a page view to the adapter's own pageListener, when one is set, and
 * then turns sorting back on; with no pageListener nothing happens.
 */
package com.zalnera.androidphone.ui.search;

class AdapterPageChangeListener implements OnSizeChangedListener {
    final SearchResultListAdapter adapter;

    AdapterPageChangeListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSizeChanged(int oldPage, int newPage) {
        if (this.adapter.pageListener != null) {
            this.adapter.pageListener.onSizeChanged(oldPage, newPage);
            this.adapter.setSortEnabled(true);
        }
    }
}
