/*
 * Applies short-video load results to the fragment on the handler's thread. The fragment is held
 * only weakly, so a pending message does not keep a closed fragment alive; if the fragment has
 * been collected, the message is dropped. Every message stops the refresh indicator first. Code
 * 101 replaces the item list with msg.obj, code 102 appends msg.obj, and code 103 shows the
 * no-network or empty view only while the list is still empty.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.shortvideo.list.ShortVideoListBean$ShortVideoItemBean;
import com.zalnera.android.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * manage ui.
 */
class EnergyDataHandler extends Handler {
    private WeakReference<ShortVideoEnergyFragment> fragmentRef;

    EnergyDataHandler(ShortVideoEnergyFragment fragment) {
        fragmentRef = new WeakReference<ShortVideoEnergyFragment>(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (fragmentRef.get() == null) {
            return;
        }
        // The refresh indicator stops for every code, including codes this handler does not
        // otherwise handle.
        fragmentRef.get().stopRefresh();
        if (msg.what == 102) {
            // 加载更多成功
            fragmentRef.get().loadingView.setVisibility(View.GONE);
            // For codes 101 and 102, msg.obj must be a list of short-video items; the cast is
            // unchecked.
            List<ShortVideoListBean$ShortVideoItemBean> videoDataList = (List<ShortVideoListBean$ShortVideoItemBean>) msg.obj;
            fragmentRef.get().itemList.addAll(videoDataList);
            fragmentRef.get().listView.getAdapter().notifyDataSetChanged();
        } else if (msg.what == 101) {
            // 首次加载成功
            fragmentRef.get().loadingView.setVisibility(View.GONE);
            List<ShortVideoListBean$ShortVideoItemBean> videoDataList = (List<ShortVideoListBean$ShortVideoItemBean>) msg.obj;
            fragmentRef.get().itemList.clear();
            fragmentRef.get().itemList.addAll(videoDataList);
            fragmentRef.get().listView.getAdapter().notifyDataSetChanged();
        } else if (msg.what == 103) {
            // 加载失败
            if (fragmentRef.get().itemList.size() > 0) return;

            // A missing network connection and an empty answer get different views.
            if (!NetworkUtils.isNetworkAvailable(fragmentRef.get().context)) {
                fragmentRef.get().showNoNetView();
            } else {
                fragmentRef.get().showEmptyView();
            }
        }
    }
}
