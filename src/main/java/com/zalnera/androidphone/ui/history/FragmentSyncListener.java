/*
 * After any sync result, successful or not, reloads the fragment's data and then updates its view
 * state with false.
 */
package com.zalnera.androidphone.ui.history;

class FragmentSyncListener implements SyncCallback {

    final HistoryFragment fragment;

    FragmentSyncListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.refreshData();
        fragment.updateViewState(false);
    }

}
