/*
 * Background task that calls loadData for one load type and posts the result to the fragment's
 * handler. Non-empty data goes out as what 0 with the list as obj. A null or empty result goes out
 * as what 1. In both cases the type's value is in arg1.
 */
package com.zalnera.androidphone.ui.fans;

import java.util.List;

/**
 * 加载数据任务
 */
class LoadDataTask implements Runnable {

  final BaseListFragment fragment;
  final BaseListFragment.LoadType loadType;

  LoadDataTask(BaseListFragment fragment, BaseListFragment.LoadType loadType) {
    this.fragment = fragment;
    this.loadType = loadType;
  }

  @Override
  public void run() {
    List list = fragment.loadData(loadType);
    if (list != null && !list.isEmpty()) {
      fragment.handler.sendMessage(fragment.handler.obtainMessage(0, loadType.getVal(), 0, list));
    } else {
      fragment.handler.sendMessage(fragment.handler.obtainMessage(1, loadType.getVal(), 0));
    }
  }
}
