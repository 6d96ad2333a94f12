package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.CMSDimension$Tag;

/** Picks a tag of the full filter from outside it, as if it were tapped there. */
class FilterTagSelector {

    final CategoryFilterViewNew filterView;

    FilterTagSelector(CategoryFilterViewNew filterView) {
        this.filterView = filterView;
    }

    void selectTag(CMSDimension$Tag tag) {
        filterView.checkTag(tag);
    }
}
