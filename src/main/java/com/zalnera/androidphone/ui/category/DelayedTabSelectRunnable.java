package com.zalnera.androidphone.ui.category;

/**
 * Selects the current tab again once the strip has laid out the tab that was hidden, so it
 * scrolls that tab into view.
 */
class DelayedTabSelectRunnable implements Runnable {
    final HomeFragment fragment;

    DelayedTabSelectRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tabStrip != null) {
            fragment.tabStrip.setCurrentTab(fragment.currentIndex);
        }
    }
}
