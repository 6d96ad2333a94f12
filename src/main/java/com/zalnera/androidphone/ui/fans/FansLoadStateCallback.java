/*
 * Reacts to the start and finish of loads on the fans screen. It only acts on current-data loads
 * started while the fragment's loaded flag is set: it spins the refresh view, then shows a success
 * or failure toast.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class FansLoadStateCallback implements LoadStateCallback {

  final FansFragment fragment;

  FansLoadStateCallback(FansFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadStart(BaseListFragment.LoadType type) {
    if (type == BaseListFragment.LoadType.CURRENT && fragment.loaded) {
      fragment.refreshView.startRotation();
    }
  }

  @Override
  public void onLoadFinish(BaseListFragment.LoadType type, boolean hasData) {
    if (type == BaseListFragment.LoadType.CURRENT && fragment.loaded) {
      if (hasData) {
        ToastUtil.showShortMsg(fragment.context, fragment.context.getString(R.string.live_refresh_success));
      } else {
        ToastUtil.showShortMsg(fragment.context, fragment.context.getString(R.string.live_refresh_fail));
      }
      fragment.refreshView.requestStop();
      // Clearing loaded means only the first finish after a refresh click shows a toast and stops
      // the spinner.
      fragment.loaded = false;
    }
  }
}
