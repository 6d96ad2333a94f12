package com.mivaro.newstatistics.httputils;

/**
 * Told whether a timely custom event (StatisticsTools.setTimelyCustomEvent) was sent, with the
 * caller's message.
 */
public interface SendResultCallback {
    void sendResultCallback(boolean isSuccess, String message);
}
