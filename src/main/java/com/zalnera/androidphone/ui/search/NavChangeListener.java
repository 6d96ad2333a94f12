package com.zalnera.androidphone.ui.search;

/**
 * Hears the search results' page (or page size) change from oldValue to newValue.
 */
interface NavChangeListener {
    void onSizeChanged(int oldValue, int newValue);
}
