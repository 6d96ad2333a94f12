/*
 * Main-thread handler that routes background load results back into a BaseListFragment: what 0
 * carries an ArrayList of loaded items, what 1 signals failure, and arg1 encodes the LoadType for
 * both.
 */
package com.zalnera.androidphone.ui.fans;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class FragmentHandler extends Handler {
    final BaseListFragment fragment;

    FragmentHandler(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(final Message msg) {
        // Results that arrive after the activity is gone or finishing are dropped, so no list
        // update touches a dead screen.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        BaseListFragment.LoadType loadType = BaseListFragment.LoadType.getType(msg.arg1);

        switch (msg.what) {
        case 0:
            final ArrayList dataList = (ArrayList) msg.obj;
            fragment.onDataLoaded(dataList, loadType);
            break;
        case 1:
            fragment.onDataLoadFailed(loadType);
            break;

        default:
            break;
        }
    }
}
