/*
 * Handles results posted back from background message work on the fragment's handler. Every
 * message first stops the list's refresh and load-more states and hides the loading view. What 16
 * and 19 then show their object as a toast, and 18 applies a completed delete.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;

import java.util.ArrayList;

class MessageHandler extends Handler {
    final SystemMessageFragment fragment;
    
    MessageHandler(SystemMessageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (fragment.listView != null) {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
        fragment.loading = false;
        fragment.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
        default:
            break;
        case 16: {
            ToastUtil.showShortMsg(fragment.context, "" + msg.obj);
            break;
        }
        // obj is the deleted id list; after removing those ids the adapter leaves edit mode and is
        // rebound, and the list reloads from page 0 so paging restarts.
        case 18: {
            fragment.showLoading(false);
            fragment.loading = false;

            if (fragment.adapter != null) {
                fragment.adapter.removeMessages((ArrayList) msg.obj);
                if (fragment.secondaryListener != null) {
                    fragment.adapter.setEditMode(false);
                    fragment.secondaryListener.bindAdapter(fragment.adapter);
                }
                fragment.pageNo = 0;
                fragment.loadNextPage();
            }
            break;
        }
        case 19: {
            ToastUtil.showShortMsg(fragment.context, "" + msg.obj);
            break;
        }
        }

    }
}
