package com.zalnera.android.player.virtual;

/**
 * <p>
 * Title: SilentErrorListener.java
 * </p>
 * <p>
 * Description: 消息处理的回调
 * </p>
 */
final class SilentErrorListener implements ParseCallback {

    @Override
    public void onError(int errorType, String message) {
        
    }

}
