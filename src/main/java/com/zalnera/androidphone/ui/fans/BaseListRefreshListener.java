/*
 * Turns pull-to-refresh list gestures into loads on the owning BaseListFragment. It reads and sets
 * the fragment's loading flags so that loads of the same kind don't overlap. Pulling up asks for
 * the next page. Pulling down asks for the previous page when backward paging is enabled, and
 * otherwise reloads the current data.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

class BaseListRefreshListener implements PullToRefreshListView.PullAndRefreshListViewListener {

  final BaseListFragment fragment;

  BaseListRefreshListener(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    // A load-more that arrives while the current page is still loading only closes the footer
    // spinner. nextLoading is set before startLoad, so repeated gestures are ignored until the
    // fragment clears it.
    if (fragment.pullLoadEnabled) {
      if (!fragment.nextLoading) {
        if (fragment.currentLoading) {
          fragment.listView.stopLoadMore();
        } else {
          LogUtils.debug("tiantangbao BaseListFragment --> load next data");
          fragment.nextLoading = true;
          fragment.startLoad(BaseListFragment.LoadType.NEXT);
        }
      }
    }
  }

  @Override
  public void onRefresh() {
    // Nothing happens while a current load is running with refresh enabled, or while a
    // previous-page load is running with paging enabled.
    if ((!fragment.pullRefreshEnabled || !fragment.currentLoading) && (!fragment.prePageEnabled || !fragment.preLoading)) {
      if (fragment.prePageEnabled) {
        if (fragment.currentLoading) {
          fragment.listView.stopRefresh();
        } else {
          LogUtils.debug("tiantangbao BaseListFragment --> load pre data");
          fragment.preLoading = true;
          fragment.startLoad(BaseListFragment.LoadType.PRE);
        }
      } else if (fragment.pullRefreshEnabled) {
        LogUtils.debug("tiantangbao BaseListFragment --> refresh data");
        fragment.startLoad(BaseListFragment.LoadType.CURRENT);
      }
    }
  }
}
