/*
 * Implementation of LiveTabMarker that only holds a reference to the fragment.
 */
package com.zalnera.androidphone.ui.live;

class LiveListFragmentCallback implements LiveTabMarker {
    final LiveListFragment fragment;

    LiveListFragmentCallback(LiveListFragment fragment) {
        this.fragment = fragment;
    }
}
