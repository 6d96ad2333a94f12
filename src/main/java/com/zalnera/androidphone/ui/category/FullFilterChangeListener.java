/*
 * Applies a new set of filter parameters to the full filter fragment and reloads from the first
 * page. The fragment's parameters are replaced wholesale, not merged, before the list is cleared,
 * paging is reset and page 1 is requested, so that request sees the new filters.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.util.LogUtils;

class FullFilterChangeListener implements OnFilterChangeListener {

    final FullFilterFragment fragment;

    FullFilterChangeListener(FullFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(Bundle filterParams, CMSDimension$Tag tag) {
        LogUtils.info("jdoe filter change" + fragment.tag.title + " " + filterParams);
        fragment.filterParams.clear();
        fragment.filterParams.putAll(filterParams);
        fragment.reloadList();
        fragment.resetPage();
        fragment.loadPage(1);
    }
}
