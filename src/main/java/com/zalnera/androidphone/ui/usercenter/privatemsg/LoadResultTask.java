/*
 * Applies one page-load result to the fragment, clearing its loading state and spinners first. A
 * successful non-null list is appended to the adapter, and on the first page it replaces the old
 * rows. Otherwise a toast tells a parse failure from a missing network.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.util.List;

class LoadResultTask implements Runnable {
    final ActivityMessageFragment fragment;
    final boolean success;
    final List list;

    LoadResultTask(ActivityMessageFragment fragment, boolean success, List list) {
        this.fragment = fragment;
        this.success = success;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.setLoadingState(false);
        fragment.isLoading = false;
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        if (success && list != null) {
            if (fragment.pageNo == 0) {
                fragment.adapter.clearMessages();
            }
            fragment.adapter.addMessages(list);
            ++fragment.pageNo;

            fragment.resetAdapter();
            // The listener is told only while pullLoadEnabled is set, and the flag is cleared
            // after the first success.
            if (fragment.pullLoadEnabled)
                fragment.listener.onAdapterBound(fragment.adapter);
            fragment.pullLoadEnabled = false;
            // A full page means more may follow: with pageSize 20, 20 items keep hasMore true and
            // 12 set it false.
            fragment.hasMore = list.size() >= fragment.pageSize;
        } else {
            if (NetworkUtils
                    .isNetworkAvailable(fragment.getActivity()))
                ToastUtil.showShortMsg(fragment.getActivity(),
                        fragment.getString(R.string.hit_prase_json_failure));
            else
                ToastUtil.showShortMsg(fragment.getActivity(),
                        fragment.getString(R.string.network_err));
        }
    }
}
