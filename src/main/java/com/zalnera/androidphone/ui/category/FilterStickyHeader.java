package com.zalnera.androidphone.ui.category;

/**
 * The filter screen's bar of chosen filters, shown over the list while the filter itself has
 * scrolled away.
 */
class FilterStickyHeader {

    final ChannelListFilterActivity activity;

    FilterStickyHeader(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    void setStickyVisibility(int visibility) {
        activity.setSelectedOptionsVisibility(visibility);
    }

    void setStickyText(String text) {
        activity.setSelectedOptionsText(text);
    }
}
