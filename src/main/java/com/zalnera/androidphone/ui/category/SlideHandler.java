package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.CMSDimension$Tag;

/**
 * A new sort order on the quick filter list: its parameters replace the old ones and the list
 * loads again from the first page.
 */
class SlideHandler implements NavChangeListener {
    final QuickFilterFragment fragment;

    SlideHandler(QuickFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderChanged(Bundle filterCondition, CMSDimension$Tag selectedTag) {
        if (fragment.filterParams == null || filterCondition == null) {
            return;
        }
        fragment.filterParams.putAll(filterCondition);
        fragment.resetState();
        fragment.loadPage(1);
    }
}
