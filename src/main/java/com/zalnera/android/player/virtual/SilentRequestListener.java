package com.zalnera.android.player.virtual;

/**
 * <p>
 * Title: SilentRequestListener.java
 * </p>
 * <p>
 * Description: 请求回调
 * </p>
 */
final class SilentRequestListener implements ParseCallback {

    @Override
    public void onError(int errorType, String message) {
    }

}
