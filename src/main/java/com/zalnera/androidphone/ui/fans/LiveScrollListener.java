/*
 * Drives playback and banner behaviour from scrolling on a LiveFragment. Each time scrolling
 * settles, the visibility calculator re-evaluates the visible range, and on page 0 the live items
 * in that range are subscribed and updated. During scrolling, a SlideModelView at the top of a
 * visible page starts auto-scrolling, and it stops once the first visible position moves past 0.
 * onScrollStateChanged stores the scroll state on the fragment, and onScroll reads it.
 */
package com.zalnera.androidphone.ui.fans;

import android.widget.AbsListView;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.views.SlideModelView;

import java.util.ArrayList;
import java.util.List;

class LiveScrollListener implements AbsListView.OnScrollListener {

  final LiveFragment fragment;

  LiveScrollListener(LiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView l, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Rechecks the active item only when the last stored scroll state is idle and the adapter has
    // rows.
    if (fragment.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.adapter != null && fragment.adapter.getCount() > 0) {
      if (fragment.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.adapter != null && fragment.adapter.getCount() > 0)
        fragment.activeCalculator.onScrollStateIdle(fragment.positionGetter, fragment.positionGetter.getFirstVisiblePosition(), fragment.positionGetter.getLastVisiblePosition());
    }

    if (fragment.visibleToUser) {
      if (fragment.positionGetter.getFirstVisiblePosition() == 0) {
        // The header view is cached on the fragment. This lets the later check stop it after it
        // has scrolled away and is no longer child 0.
        if (fragment.positionGetter.getChildAt(0) instanceof SlideModelView) {
          fragment.slideModelView = (SlideModelView) fragment.positionGetter.getChildAt(0);
        }
        if (fragment.visibleToUser && fragment.slideModelView != null) {
          if (!fragment.slideModelView.isAutoScrolling()) {
            fragment.slideModelView.startAutoScroll();
          }
        }
      }
    }
    if (fragment.slideModelView != null && fragment.positionGetter.getFirstVisiblePosition() > 0 && fragment.slideModelView.isAutoScrolling()) {
      fragment.slideModelView.stopAutoScroll();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    fragment.scrollState = scrollState;
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.adapter != null && fragment.adapter.getCount() > 0)
      fragment.activeCalculator.onScrollStateIdle(fragment.positionGetter, fragment.positionGetter.getFirstVisiblePosition(), fragment.positionGetter.getLastVisiblePosition());

    // 状态变为静止滚动，处理当前可见的直播
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && fragment.items != null) {
      if (fragment.pageId == 0) {
        ArrayList<LiveModel> liveModels = new ArrayList<>();
        // The bound against items.size() skips visible rows past the data, such as the footer. For
        // example, with 5 items and last visible position 6, only indices up to 4 are read.
        for (int i = fragment.positionGetter.getFirstVisiblePosition(); i <= fragment.positionGetter.getLastVisiblePosition(); i++) {
          if (i < fragment.items.size()) {
            BaseFansModel model = fragment.items.get(i);
            if (model instanceof LiveModel) {
              liveModels.add((LiveModel) model);
            }
          }
        }
        fragment.subscribeLiveList(liveModels);
        fragment.updateLiveList(liveModels);
      }
    }
  }
}
