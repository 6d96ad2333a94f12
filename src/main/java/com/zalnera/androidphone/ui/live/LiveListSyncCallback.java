/*
 * Forwards tab list events to the fragment's progress display: changed and added both hide
 * progress with a delay and differ only in the flag, while deleted shows progress again.
 */
package com.zalnera.androidphone.ui.live;

class LiveListSyncCallback implements TabChangeListener {
    final LiveListFragment fragment;

    LiveListSyncCallback(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String id) {
        fragment.hideProgressDelayed(true);
    }

    @Override
    public void onTabAdded(String id) {
        fragment.hideProgressDelayed(false);
    }

    @Override
    public void onTabDeleted(String id) {
        fragment.showProgress();
    }
}
