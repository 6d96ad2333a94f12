/*
 * Reports a click in the search results through DacSender.sendSearchClick. The report adds the
 * current keyword and category, and in filter mode the chosen filter ids.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.dac.search.DacSender;

class ResultStatsListener implements VideoClickListener {
    final SearchResultActivity activity;

    ResultStatsListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoClick(int tvChannelId, int position, long videoId, String title, int channelId, int jumpType, int from, boolean isPerson) {
        // 搜索点击
        if (from == 2) {
            // A from value of 2 is reported as 1; every other value passes through.
            from = 1;
        }
        // Person results use a fixed channel name instead of selectedCategory.
        String channelName = isPerson ? "人物" : activity.selectedCategory;
        int[] filterCollection = null;
        if (activity.isFilterMode && activity.filterIds != null) {
            // Filter ids are copied from the list into an int array, unboxing each one. Outside
            // filter mode, or with no id list, null is sent.
            filterCollection = new int[activity.filterIds.size()];
            for (int i = 0; i < filterCollection.length; i++) {
                filterCollection[i] = activity.filterIds.get(i);
            }
        }
        DacSender.sendSearchClick(activity, activity.keyword, from, videoId, title, channelId, jumpType, channelName, position, tvChannelId, activity.isFilterMode, filterCollection);
    }
}
