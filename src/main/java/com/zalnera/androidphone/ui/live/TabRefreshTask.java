/*
 * Runnable that re-applies the tab highlight to whichever tab the fragment's selectedTab holds
 * when it runs.
 */
package com.zalnera.androidphone.ui.live;

class TabRefreshTask implements Runnable {
    final LiveListFragment fragment;

    TabRefreshTask(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.highlightTab(fragment.selectedTab);
    }
}
