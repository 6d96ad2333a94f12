/*
 * Receives module filter results for ChannelListFilterActivity and hands the activity either
 * sorted dimensions to show or a fallback to its network check.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.CMSDimension;

import java.util.List;

/**
 * Passes dimensions through CategoryUtil.filterDimensions(dims, 1). Empty input or an empty parse
 * result falls back to checkNetworkAndShow.
 */
class ChannelFilterCallback implements ModuleFilterCallback {

    final ChannelListFilterActivity activity;

    ChannelFilterCallback(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterEmpty() {
        activity.checkNetworkAndShow();
    }

    @Override
    public void onFilterLoaded(List<CMSDimension> dims) {
        if (dims == null || dims.isEmpty()) {
            activity.checkNetworkAndShow();
        } else {

            // 解析filter数据
            List<CMSDimension> sortedDims = CategoryUtil.filterDimensions(dims, 1);
            // The filter step can itself produce nothing, and that case takes the same
            // checkNetworkAndShow fallback as an empty load.
            if (sortedDims == null || sortedDims.isEmpty()) {
                activity.checkNetworkAndShow();
            } else {
                activity.onDimensionsLoaded(sortedDims);
            }
        }
    }

}
