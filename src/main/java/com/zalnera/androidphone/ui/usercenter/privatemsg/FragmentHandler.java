/*
 * Applies results from background message tasks to the fragment's list. Every message first stops
 * the list's refresh and load-more spinners and clears the loading flag. what 16 and 19 show their
 * object as a toast, and what 18 carries the id list of deleted messages.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;

import java.util.ArrayList;

class FragmentHandler extends Handler {
    final ActivityMessageFragment fragment;

    FragmentHandler(ActivityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.listView != null) {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
        fragment.isLoading = false;
        fragment.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 16:
                ToastUtil.showShortMsg(fragment.context, "" + msg.obj);
                break;
            // Removes the deleted rows, then resets pageNo to 0 and reloads, so the first page
            // comes back and replaces the list rather than being appended.
            case 18:
                fragment.setLoadingState(false);
                fragment.isLoading = false;
                if (fragment.adapter != null) {
                    ArrayList<String> ids = (ArrayList<String>) msg.obj;
                    fragment.adapter.removeMessages(ids);
                    // Edit mode is only left when a listener is set.
                    if (fragment.listener != null) {
                        fragment.listener.onAdapterBound(fragment.adapter);
                        fragment.adapter.setEditMode(false);
                    }
                    fragment.pageNo = 0;


                    fragment.loadNextPage();
                }
                break;
            case 19:
                ToastUtil.showShortMsg(fragment.context, "" + msg.obj);
                break;
        }
    }
}
