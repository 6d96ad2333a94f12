/*
 * No-op error callback that parseSegmentUrls uses when no listener is passed.
 */
package com.zalnera.android.player.virtual;

final class SilentSegmentListener implements ParseCallback {

    @Override
    public void onError(int errorType, String message) {
    }
}
