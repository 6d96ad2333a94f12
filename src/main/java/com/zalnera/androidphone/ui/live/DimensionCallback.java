/*
 * Passes module filter results on to the list activity. A callback with no dimensions, or a null
 * or empty list, sends the activity to checkNetworkAndShow. Otherwise only the first dimension
 * goes to onDimensionLoaded.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.androidphone.ui.category.ModuleFilterCallback;

import java.util.List;

class DimensionCallback implements ModuleFilterCallback {
    final TVListActivity activity;

    DimensionCallback(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterEmpty() {
        activity.checkNetworkAndShow();
    }

    @Override
    public void onFilterLoaded(List<CMSDimension> dimensions) {
        if (dimensions == null || dimensions.isEmpty()) {
            activity.checkNetworkAndShow();
        } else {
            // Any dimensions after index 0 are ignored.
            activity.onDimensionLoaded(dimensions.get(0));
        }
    }
}
