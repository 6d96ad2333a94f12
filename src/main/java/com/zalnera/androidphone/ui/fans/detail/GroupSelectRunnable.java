package com.zalnera.androidphone.ui.fans.detail;

import android.widget.AbsListView;

class GroupSelectRunnable implements Runnable {
    final FansDetailFragment fragment;

    GroupSelectRunnable(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Selects the group two before baseModuleCount, leaves message-board mode, and replays the
        // idle scroll state.
        this.fragment.listView.setSelectedGroup(this.fragment.baseModuleCount - 2);
        this.fragment.messageBoardMode = false;
        this.fragment.handleScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
