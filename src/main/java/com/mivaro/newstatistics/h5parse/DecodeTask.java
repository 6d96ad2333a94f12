/*
 * Runnable that passes one prompt message to JsDecoder.decodeAndDispatch on the executor's thread;
 * run never reads the stored client.
 */
package com.mivaro.newstatistics.h5parse;

final class DecodeTask implements Runnable {
    final JSBridgeWebChromeClient client;
    final String message;

    DecodeTask(JSBridgeWebChromeClient client, String message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public final void run() {
        JsDecoder.decodeAndDispatch(message);
    }
}
