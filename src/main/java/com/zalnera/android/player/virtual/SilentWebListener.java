/*
 * No-op error callback that parseVideoTags uses when no listener is passed.
 */
package com.zalnera.android.player.virtual;

final class SilentWebListener implements ParseCallback {

    @Override
    public void onError(int errorType, String message) {

    }

}
