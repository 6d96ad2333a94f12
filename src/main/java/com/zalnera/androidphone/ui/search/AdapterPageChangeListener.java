package com.zalnera.androidphone.ui.search;

class AdapterPageChangeListener implements NavChangeListener {
    final SearchResultListAdapter adapter;

    AdapterPageChangeListener(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.zalnera.androidphone.ui.search.NavChangeListener
    public void onSizeChanged(int oldPage, int newPage) {
        if (this.adapter.pageListener != null) {
            this.adapter.pageListener.onSizeChanged(oldPage, newPage);
            this.adapter.setSortEnabled(true);
        }
    }
}
