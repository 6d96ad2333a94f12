/*
 * Receives page-load results from LoadPageTask on the handler's thread and applies them to
 * ChannelListFragment. A message with what 0 carries an ArrayList of channels, and a message with
 * what 1 reports a failure. In both, arg1 holds the page id of the load that sent it.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class ChannelListHandler extends Handler {

    final ChannelListFragment fragment;

    ChannelListHandler(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtils.info("zhiyuan channel list load data success: "
                        + fragment.quickTag.title
                        + " " + msg.arg1
                        + ", " + fragment.pageIndex);

                // Results from a superseded load are dropped. Only a message whose arg1 still
                // equals the fragment's pageIndex is applied, and only then does currentPage
                // advance by one before the list is shown.
                if (msg.arg1 == fragment.pageIndex) {
                    @SuppressWarnings("unchecked")
                    ArrayList<ChannelInfo> list = (ArrayList<ChannelInfo>) msg.obj;
                    fragment.currentPage += 1;
                    fragment.showList(list);
                }

                break;
            case 1:
                LogUtils.error("zhiyuan channel list load data fail: currentPage: "
                        + fragment.currentPage + ", "
                        + fragment.quickTag.title
                        + " " + msg.arg1
                        + ", " + fragment.pageIndex);
                // A failure from an older load is ignored in the same way, so it cannot trigger
                // onLoadFail for a newer one.
                if (msg.arg1 == fragment.pageIndex) {
                    fragment.onLoadFail();
                }
                break;
            default:
                break;
        }
    }

}
