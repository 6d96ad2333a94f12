/*
 * Item click handler for FansAllRecommendView's list. The tapped entry makes the detail controller
 * switch to this view's module and load the whole recommend list as its video list, starting at
 * the tapped position.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.detail.FansDetailUtil;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
        final FansAllRecommendView recommendView;

        RecommendItemClickListener(FansAllRecommendView recommendView) {
            this.recommendView = recommendView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
            try {
                if (recommendView.detailController != null) {
                    // The lookup and the controller calls run inside the try, so a null list or a
                    // stale position is only logged.
                    FansDetailExtra detail = recommendView.recommendList.get(position);
                    // Reselection is skipped only when the same video is already chosen in the
                    // same module and no live stream is selected, so tapping the playing item
                    // does nothing.
                    if (recommendView.selectedVideo == null || recommendView.selectedVideo.id != detail.id
                            || recommendView.detailController.getCurrentIndex() != recommendView.moduleType
                            || recommendView.detailController.isSelectedLive()) {

                        // The tab is set first, then the list. For example, tapping row 3 of ten
                        // sends all ten entries, converted by FansDetailUtil.toVideoList, with 3
                        // as the start position.
                        recommendView.detailController.setCurrentTab(recommendView.moduleType);
                        recommendView.detailController.setVideoList(FansDetailUtil.toVideoList(recommendView.recommendList),
                                position, true);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }

        }
    }
