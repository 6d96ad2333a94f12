/*
 * Applies loader results to TVStationSimpleContentFragment: the first page replaces the video list
 * and ends the refresh, later pages are appended and end the load-more, and failures show a toast
 * and the fail view.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.Toast;

import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.live.loader.SimpleContentListener;

import java.util.List;

class SimpleContentCallback implements SimpleContentListener {
    final TVStationSimpleContentFragment fragment;

    SimpleContentCallback(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideosLoaded(List<NewLiveList.NewVideo> videos, boolean hasMore, boolean firstPage) {
        fragment.hideStatusViews();
        if (firstPage) {
            fragment.reportVideoList(videos, fragment.cataId);
            fragment.videos.clear();
            if (fragment.contentList != null) {
                fragment.contentList.stopRefresh();
            }
        } else if (fragment.contentList != null) {
            fragment.contentList.stopLoadMore();
        }
        fragment.videos.addAll(videos);
        if (fragment.contentList != null) {
            // Load-more stays enabled only while the loader reports more pages.
            fragment.contentList.setPullLoadEnable(hasMore);
        }
        fragment.notifyDataChanged();
    }

    @Override
    public void onLoadFinished(boolean hasMore, boolean firstPage) {
        // Both flags are ignored; every call shows the failure toast and the fail view.
        ChannelDetailToastUtil.showCustomToast(fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT, true);
        fragment.showFailView();
    }
}
