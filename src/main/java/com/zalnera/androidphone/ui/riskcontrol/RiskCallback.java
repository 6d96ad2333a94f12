/*
 * Chooses per account whether a layout is built, then receives that layout with its uuid, or an
 * error.
 */
package com.zalnera.androidphone.ui.riskcontrol;

public interface RiskCallback {

    boolean isImageMode(String account);

    void onLayout(String account, RiskLayout layout, String uuid);

    void onError(String account, int code, String message);
}
