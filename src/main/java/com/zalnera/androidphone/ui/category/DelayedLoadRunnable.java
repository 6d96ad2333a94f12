package com.zalnera.androidphone.ui.category;

/**
 * Once the teen channel pages are in, selects the first one and loads it (they are made without
 * fresh data).
 */
class DelayedLoadRunnable implements Runnable {
    final HomeFragment fragment;

    DelayedLoadRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.rootView == null || !fragment.isAdded()) {
            return;
        }
        fragment.currentIndex = 0;
        fragment.tabStrip.setCurrentTab(0);
        fragment.refreshCurrentChannel();
    }
}
