/*
 * Callback an adapter uses to report which video a user picked.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.jsondata.NewLiveList;

public interface SimpleVideoSelectListener {
    public void onVideoSelected(NewLiveList.NewVideo video);
}
