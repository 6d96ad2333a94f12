package com.zalnera.androidphone.ui.live;

class LiveListSyncCallback implements TabChangeListener {
    final LiveListFragment fragment;

    LiveListSyncCallback(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String id) {
        // A changed or added tab ends a load: the progress view goes (after its minimum time).
        fragment.hideProgressDelayed(true);
    }

    @Override
    public void onTabAdded(String id) {
        fragment.hideProgressDelayed(false);
    }

    @Override
    public void onTabDeleted(String id) {
        // A deleted tab only shows the progress view.
        fragment.showProgress();
    }
}
