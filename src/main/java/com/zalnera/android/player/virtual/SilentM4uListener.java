/*
 * Callback that ignores every error; parseDirectUrls uses it when given no listener.
 */
package com.zalnera.android.player.virtual;

final class SilentM4uListener implements ParseCallback {

    @Override
    public void onError(int errorType, String message) {
        
    }
}
