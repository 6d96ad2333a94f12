/*
 * Callback pair through which setPushEnable reports the push agent's enable or disable outcome.
 */
package com.galvedor.lib;

public interface GalveDorEnableResultReceiver {

	public void onPushEnableSuccess();

	public void onPushEnableFailure(String errCode, String errMsg);
}
