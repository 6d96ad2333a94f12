/*
 * Responds to a tag choice by hiding the filter hint, selecting the tag in the selector and
 * jumping the list to position 1. The filter bundle passed in is not used here.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;

class FullFilterTagListener implements OnFilterChangeListener {

    final FullFilterFragment fragment;

    FullFilterTagListener(FullFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(Bundle filterParams, CMSDimension$Tag t) {
        fragment.filterHint.setVisibility(View.GONE);
        fragment.tagSelector.selectTag(t);
        fragment.listView.setSelection(1);
    }
}
