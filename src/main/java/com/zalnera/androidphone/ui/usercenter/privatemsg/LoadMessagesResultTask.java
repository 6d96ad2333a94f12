/*
 * Applies the result of one page load to the fragment's list. It first clears the loading
 * indicators. On success it merges the page into the adapter and advances paging. On failure it
 * shows a toast.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import java.util.List;

class LoadMessagesResultTask implements Runnable {
    final SystemMessageFragment fragment;
    final boolean success;
    final List messages;
    
    LoadMessagesResultTask(SystemMessageFragment fragment, boolean success, List messages) {
        this.fragment = fragment;
        this.success = success;
        this.messages = messages;
    }

    @Override
    public void run() {
        fragment.showLoading(false);
        fragment.loading = false;
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();

        // On page 0 the adapter is emptied first, so a refresh replaces the list rather than
        // appending to it.
        if (success && messages != null) {
            if (fragment.pageNo == 0) {
                fragment.adapter.clearMessages();
            }

            fragment.adapter.addMessages(messages);

            // The secondary listener is bound only on the first successful load.
            if (fragment.firstLoad) {
                fragment.secondaryListener.bindAdapter(fragment.adapter);
                fragment.firstLoad = false;
            }

            fragment.pageNo++;
            fragment.refreshList();
            fragment.messages = messages;

            // A short page ends paging: with pageSize 20, a page of 15 messages sets hasMore
            // false, while 20 keeps it true.
            if (messages.size() < fragment.pageSize) {
                fragment.hasMore = false;
            } else {
                fragment.hasMore = true;
            }
        } else {
            // The toast tells a reply that could not be parsed apart from having no network.
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ToastUtil.showShortMsg(fragment.getActivity(),
                        fragment.getString(R.string.hit_prase_json_failure));
            } else {
                ToastUtil.showShortMsg(fragment.getActivity(),
                        fragment.getString(R.string.network_err));
            }
        }

    }
    
}
