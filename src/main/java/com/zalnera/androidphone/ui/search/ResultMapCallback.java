/*
 * Callback receiving loaded filter items keyed by integer.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.search.model.FilterItem;

import java.util.Map;

interface ResultMapCallback {
    public void onResultsLoaded(Map<Integer, FilterItem> results);
}
